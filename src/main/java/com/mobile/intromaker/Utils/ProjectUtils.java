package com.mobile.intromaker.Utils;

import com.mobile.intromaker.waveform.WaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defaults of the audio waveform. No audio is decoded in the app, so the wave drawn for a track is
 * one second of beat-like peaks that WaveData repeats over the track's length.
 */
public class ProjectUtils {
    private static ProjectUtils instance;
    private List<Integer> projectData;

    public static synchronized ProjectUtils getInstance() {
        if (instance == null) {
            instance = new ProjectUtils();
        }
        return instance;
    }

    /**
     * Length in frames of a 20 s track, the longest the callers show (3900).
     */
    public int getDefaultScale() {
        return 20 * WaveData.FRAMES_PER_SECOND;
    }

    /**
     * One second of frames as (min, max) pairs in the signed 16-bit range: four decaying beats.
     */
    public synchronized List<Integer> getProjectData() {
        if (projectData == null) {
            List<Integer> data = new ArrayList<>();
            for (int i = 0; i < WaveData.FRAMES_PER_SECOND; i++) {
                double level = (0.2 + 0.7 * Math.exp(-(i % 49) / 12.0)) * (0.8 + 0.2 * Math.sin(i * 0.9));
                int peak = (int) (Short.MAX_VALUE * level);
                data.add(-peak);
                data.add(peak);
            }
            projectData = Collections.unmodifiableList(data);
        }
        return projectData;
    }
}
