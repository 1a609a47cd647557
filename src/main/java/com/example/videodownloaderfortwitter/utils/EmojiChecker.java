/*
 * Static emoji test over a string's code points, scanning until the first match. An empty string
 * has no code points, so it gives false.
 */
package com.example.videodownloaderfortwitter.utils;

public class EmojiChecker {

    /**
     * True when the text holds a code point of the emoji blocks: symbols and dingbats
     * (U+2600-U+27BF) or, from surrogate pairs, flags, pictographs and emoticons (U+1F000-U+1FAFF).
     */
    public static boolean hasEmoji(String text) {
        return text.codePoints().anyMatch(c -> (c >= 0x2600 && c <= 0x27BF) || (c >= 0x1F000 && c <= 0x1FAFF));
    }
}
