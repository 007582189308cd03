package com.mobile.intromaker.waveform;

import com.mobile.intromaker.Utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What WaveFormView draws for a track: frameCount frames at 195 frames per second, each a
 * (min, max) pair of 16-bit values taken in turn from the project data.
 */
public class WaveData {
    public static final int FRAMES_PER_SECOND = 195;
    private int frameCount;
    private List<Integer> projectData = ProjectUtils.getInstance().getProjectData();
    private List<Integer> data;

    /**
     * Length in frames: seconds times 195.
     */
    public void setLength(int frames) {
        frameCount = frames;
        data = null;
    }

    /**
     * The same length under the audio fragment's name.
     */
    public void setScale(int frames) {
        setLength(frames);
    }

    /**
     * (min, max) pairs repeated to fill the length.
     */
    public void setProjectData(List<Integer> projectData) {
        this.projectData = projectData;
        data = null;
    }

    public int getSampleRate() {
        return FRAMES_PER_SECOND;
    }

    public int getSamplesPerFrame() {
        return 1;
    }

    public int getBitsPerSample() {
        return 16;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Two values per frame, at 2*i and 2*i+1.
     */
    public List<Integer> getData() {
        if (data == null) {
            data = new ArrayList<>(2 * frameCount);
            for (int i = 0; i < 2 * frameCount && !projectData.isEmpty(); i++) {
                data.add(projectData.get(i % projectData.size()));
            }
        }
        return data;
    }
}
