// Stand-in for the NiceVideoPlayer library's Clarity (com.xiao.nicevideoplayer).
package com.xiao.nicevideoplayer;

/** One quality of a video: its grade label, its resolution label and its URL. */
public class Clarity {
    public String grade;
    public String p;
    public String videoUrl;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}
