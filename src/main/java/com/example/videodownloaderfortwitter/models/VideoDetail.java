/*
 * Holds the details of one video choice as plain getters and setters with no checks: title,
 * dimensions, extension, URLs, sizes and a downloaded flag. It is Serializable so a whole list can
 * travel inside an Intent or Bundle.
 */
package com.example.videodownloaderfortwitter.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class VideoDetail implements Serializable {
    /**
     * Every field starts as null, 0 or false until its setter is called.
     */
    private String videoTitle;
    private String videoDimens;
    private String videoExtension;
    private String videoUrl;
    private String videoImageUrl;
    private String mediaUrl;
    /**
     * videoSize and videoSizeBytes are stored apart, and setting one leaves the other unchanged.
     */
    private double videoSize;
    private boolean downloaded;
    private double videoSizeBytes;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDimens() {
        return videoDimens;
    }

    public void setVideoDimens(String videoDimens) {
        this.videoDimens = videoDimens;
    }

    public String getVideoExtension() {
        return videoExtension;
    }

    public void setVideoExtension(String videoExtension) {
        this.videoExtension = videoExtension;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public double getVideoSizeBytes() {
        return videoSizeBytes;
    }

    public void setVideoSizeBytes(double videoSizeBytes) {
        this.videoSizeBytes = videoSizeBytes;
    }
}
