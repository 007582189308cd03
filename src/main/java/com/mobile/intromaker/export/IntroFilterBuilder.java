/*
 * Turns a list of VideoConfig items into three comma-joined ffmpeg filter chains and hands them to
 * IntroVideoRenderer: one chain for entry motion, one for the plain caption and one for the exit.
 * init resets the shared builders and calls buildFilters. buildFilters walks the items in order
 * and lets appendMotion, appendText and appendFade pick a singleton filter builder for each item.
 * It then reads the render settings from the first item. The class is a singleton, so its builders
 * and list are shared by every caller, and a second init replaces the earlier builders with empty
 * ones.
 */
package com.mobile.intromaker.export;

import android.content.Context;

import com.mobile.intromaker.ffmpeg.text.SwappedFrameTextFilter;
import com.mobile.intromaker.ffmpeg.text.SwappedFrameTimedTextFilter;
import com.mobile.intromaker.ffmpeg.text.FrameTextFilter;
import com.mobile.intromaker.ffmpeg.text.FrameTimedTextFilter;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.drawtext.ScaleDownFilter;
import com.mobile.intromaker.drawtext.ScaleDownSilentFilter;
import com.mobile.intromaker.drawtext.ScaleUpFilter;
import com.mobile.intromaker.drawtext.ScaleUpSteppedFilter;
import com.mobile.intromaker.drawtext2.LoggedScrollXFromLeftFilter;
import com.mobile.intromaker.drawtext2.ScrollXFromLeftFilter;
import com.mobile.intromaker.drawtext2.ScrollXFromRightFilter;
import com.mobile.intromaker.drawtext2.ScrollXToRightFilter;
import com.mobile.intromaker.drawtext2.ScrollYFromBottomFilter;
import com.mobile.intromaker.drawtext2.ScrollYFromBottomEdgeFilter;
import com.mobile.intromaker.drawtext2.ScrollYFromTopFilter;
import com.mobile.intromaker.drawtext2.ScrollYFromTopEdgeFilter;
import com.mobile.intromaker.textfilter.SlideInFromLeftFilter;
import com.mobile.intromaker.textfilter.SlideOutToRightFilter;
import com.mobile.intromaker.textfilter.SlideInFromTopFilter;
import com.mobile.intromaker.textfilter.SlideTextFilter;
import com.mobile.intromaker.textfilter.SlideInTextBuilder;
import com.mobile.intromaker.textfilter.SlideUpTextFilter;
import com.mobile.intromaker.textfilter.SlideDownTextFilter;
import com.mobile.intromaker.textfilter.SlideOutTextBuilder;
import com.mobile.intromaker.textfilter.PulseTextBuilder;
import com.mobile.intromaker.textfilter.GrowTextBuilder;
import com.mobile.intromaker.textfilter.BounceInsideTextFilter;
import com.mobile.intromaker.textfilter.BounceTextBuilder;
import com.mobile.intromaker.model.VideoConfig;

import java.util.List;

public class IntroFilterBuilder {
    /**
     * Created on first use by getInstance and never reset, so all callers share the same builders
     * and item list.
     */
    private static IntroFilterBuilder instance = null;
    /**
     * Set by init and passed to the renderer in buildFilters; it stays null until init runs.
     */
    Context context;
    /**
     * The configs to render, in order; index 0 also supplies the settings that apply to the whole
     * render.
     */
    List<VideoConfig> items;

    /**
     * Entry chain: one filter per item from appendMotion, separated by commas in item order.
     */
    StringBuilder motionFilters;
    /**
     * Exit chain built by appendFade, joined the same way as motionFilters.
     */
    StringBuilder fadeFilters;
    /**
     * Caption chain with one TailTextFilter string per item, joined the same way.
     */
    StringBuilder textFilters;

    /**
     * Synchronized, so two threads calling at once still end up with a single shared instance.
     */
    public static synchronized IntroFilterBuilder getInstance() {
        if (instance == null)
            instance = new IntroFilterBuilder();

        return instance;
    }

    /**
     * Must run before buildFilters, because the three builders are null until it creates them. It
     * also triggers the whole render, so each call builds fresh chains from filters and renders
     * them once.
     */
    public void init(Context mContext, List<VideoConfig> filters) {
        context = mContext;
        items = filters;
        motionFilters = new StringBuilder();
        fadeFilters = new StringBuilder();
        textFilters = new StringBuilder();

        buildFilters();
    }

    public void buildFilters() {

        // An empty list skips this loop, and the first-item reads below then throw
        // IndexOutOfBoundsException, so at least one item is required.
        for (int i = 0; i < items.size(); i++) {
            // The entry filter is chosen by getInAnimation() and the exit filter below by getOutAnimation().
            // Values 0 to 13 pick their own filter; any other value (14 Rotate, 15 Pinch) draws
            // the text without motion, as 0 does.
            appendMotion(items.get(i).getInAnimation(), items.get(i));
            // A separator is added after every item except the last, so three items give "a,b,c"
            // with no trailing comma in each chain.
            if (i != items.size() - 1)
                motionFilters.append(",");

            // Every item gets a caption filter whatever its animation codes are.
            appendText(items.get(i));
            if (i != items.size() - 1)
                textFilters.append(",");

            // Each item's exit filter sits at the same position in fadeFilters as its entry filter
            // in motionFilters, because both are appended once per pass.
            appendFade(items.get(i).getOutAnimation(), items.get(i));
            if (i != items.size() - 1)
                fadeFilters.append(",");
        }

        // Sample id, audio input, resolution, video duration, the three flags, overlay and frame size
        // are read from the first item only. The other items contribute only their filters.
        String sampleId = items.get(0).getSampleId();
        String audioInput = items.get(0).getAudioInput();
        String resolution = items.get(0).getResolution();
        // The duration is handed on as text, formatted by String.valueOf.
        String videoDuration = String.valueOf(items.get(0).getVideoDuration());
        boolean isWatermarkAdded = items.get(0).isWatermarkAdded();
        boolean isAudioAdded = items.get(0).isAudioAdded();
        boolean isOverlayAdded = items.get(0).isOverlayAdded();
        int overlay = items.get(0).getOverlay();
        int height = items.get(0).getHeight();
        int width = items.get(0).getWidth();
        // The video source decides how the sample is prepared, and a null source throws here.
        // Preparation always runs before renderIntro.
        if (items.get(0).getVideoSource().equalsIgnoreCase("intromaker")) {
            IntroVideoRenderer.getInstance().prepareSample(sampleId, audioInput, resolution, context);
        } else {
            IntroVideoRenderer.getInstance().prepareGalleryVideo(sampleId, audioInput, resolution, context);
        }
        // The three StringBuilder objects themselves are passed, not strings, together with the
        // first item's settings.
        IntroVideoRenderer.getInstance().renderIntro(context, motionFilters, fadeFilters, textFilters, videoDuration, isAudioAdded, isWatermarkAdded, isOverlayAdded, overlay, height, width);
    }


    /**
     * Appends exactly one filter string to motionFilters and no separator; buildFilters adds the
     * commas. Each case asks a different singleton builder to format the same item.
     */
    private void appendMotion(int filter, VideoConfig item) {
        switch (filter) {
            case 0:
            // default shares the case 0 branch, so an unknown code still yields one filter and the
            // comma placement in buildFilters stays aligned.
            default:
                motionFilters.append(SwappedFrameTextFilter.getInstance().buildFilter(item));
                break;
            case 1:
                motionFilters.append(LoggedScrollXFromLeftFilter.getInstance().buildFilter(item));
                break;
            case 2:
                motionFilters.append(ScrollXFromLeftFilter.getInstance().buildFilter(item));
                break;
            case 3:
                motionFilters.append(ScrollYFromTopFilter.getInstance().buildFilter(item));
                break;
            case 4:
                motionFilters.append(ScrollYFromBottomEdgeFilter.getInstance().buildFilter(item));
                break;
            case 5:
                motionFilters.append(FrameTextFilter.getInstance().buildFilter(item));
                break;
            case 6:
                motionFilters.append(ScaleDownFilter.getInstance().buildFilter(item));
                break;
            case 7:
                motionFilters.append(ScaleUpFilter.getInstance().buildFilter(item));
                break;
            case 8:
                motionFilters.append(SlideInFromLeftFilter.getInstance().buildFilter(item));
                break;
            case 9:
                // Cases 9 and 13 call methods with names other than buildFilter, but each still
                // returns one string for the item.
                motionFilters.append(SlideInTextBuilder.getInstance().buildSlideInFilter(item));
                break;
            case 10:
                motionFilters.append(SlideUpTextFilter.getInstance().buildFilter(item));
                break;
            case 11:
                motionFilters.append(SlideInFromTopFilter.getInstance().buildFilter(item));
                break;
            case 12:
                motionFilters.append(BounceInsideTextFilter.getInstance().buildFilter(item));
                break;
            case 13:
                motionFilters.append(PulseTextBuilder.getInstance().buildPulseFilter(item));
                break;
        }
    }

    /**
     * Does not depend on any animation code; it always adds one TailTextFilter string for the
     * item.
     */
    private void appendText(VideoConfig item) {
        textFilters.append(TailTextFilter.getInstance().buildFilter(item));
    }

    /**
     * Exit counterpart of appendMotion. It is keyed by getOutAnimation() and uses the same range of 0 to
     * 13.
     */
    private void appendFade(int filter, VideoConfig item) {
        switch (filter) {
            case 0:
            // As in appendMotion, default falls into case 0, so every item adds exactly one exit
            // filter.
            default:
                fadeFilters.append(SwappedFrameTimedTextFilter.getInstance().buildFilter(item));
                break;
            case 1:
                fadeFilters.append(ScrollXToRightFilter.getInstance().buildFilter(item));
                break;
            case 2:
                fadeFilters.append(ScrollXFromRightFilter.getInstance().buildFilter(item));
                break;
            case 3:
                fadeFilters.append(ScrollYFromTopEdgeFilter.getInstance().buildFilter(item));
                break;
            case 4:
                fadeFilters.append(ScrollYFromBottomFilter.getInstance().buildFilter(item));
                break;
            case 5:
                fadeFilters.append(FrameTimedTextFilter.getInstance().buildFilter(item));
                break;
            case 6:
                fadeFilters.append(ScaleDownSilentFilter.getInstance().buildFilter(item));
                break;
            case 7:
                fadeFilters.append(ScaleUpSteppedFilter.getInstance().buildFilter(item));
                break;
            case 8:
                fadeFilters.append(SlideOutToRightFilter.getInstance().buildFilter(item));
                break;
            case 9:
                fadeFilters.append(SlideOutTextBuilder.getInstance().buildSlideOutFilter(item));
                break;
            case 10:
                fadeFilters.append(SlideTextFilter.getInstance().buildFilter(item));
                break;
            case 11:
                fadeFilters.append(SlideDownTextFilter.getInstance().buildFilter(item));
                break;
            case 12:
                fadeFilters.append(BounceTextBuilder.getInstance().buildBounceFilter(item));
                break;
            case 13:
                fadeFilters.append(GrowTextBuilder.getInstance().buildGrowFilter(item));
                break;
        }
    }
}
