/*
 * Maps a transition type and a list position to an AnimationType, through one shared mapper that
 * is created the first time it is asked for. Type 1 selects a table of entrance animations, and
 * any other type selects a table of exit animations. Both tables are indexed 0 through 15 by
 * position.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.animation.AnimationType;

public class AnimationMapper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AnimationMapper instance;

    /**
     * Synchronized, so two threads calling at once cannot each construct a mapper; later calls
     * take the lock and just return the stored one.
     */
    public static synchronized AnimationMapper getInstance() {
        if (instance == null) {
            instance = new AnimationMapper();
        }
        return instance;
    }

    /**
     * Picks the table by transitionType and the entry by position. Positions outside 0 to 15 match
     * no case and leave the result null, so callers must handle a null AnimationType. For example,
     * (1, 2) gives SlideInRight, while (0, 2) or (5, 2) gives SlideOutLeft.
     */
    public AnimationType getTransitionAnimation(int transitionType, int position) {
        AnimationType animationType = null;
        // Only the exact value 1 selects entrances; 0, 2 or a negative number all fall to the else
        // branch.
        if (transitionType == 1) {
            switch (position) {
                // Position 0 gives Flash in both tables, so it looks the same whichever
                // transitionType is passed.
                case 0:
                    animationType = AnimationType.Flash;
                    break;
                case 1:
                    animationType = AnimationType.SlideInLeft;
                    break;
                case 2:
                    animationType = AnimationType.SlideInRight;
                    break;
                case 3:
                    animationType = AnimationType.SlideInDown;
                    break;
                case 4:
                    animationType = AnimationType.SlideInUp;
                    break;
                case 5:
                    animationType = AnimationType.FadeIn;
                    break;
                case 6:
                    animationType = AnimationType.Landing;
                    break;
                case 7:
                    animationType = AnimationType.ZoomIn;
                    break;
                case 8:
                    animationType = AnimationType.BounceInLeft;
                    break;
                case 9:
                    animationType = AnimationType.BounceInRight;
                    break;
                case 10:
                    animationType = AnimationType.BounceInUp;
                    break;
                case 11:
                    animationType = AnimationType.BounceInDown;
                    break;
                case 12:
                    animationType = AnimationType.BounceInsideIN;
                    break;
                case 13:
                    animationType = AnimationType.BounceIn;
                    break;
                case 14:
                    animationType = AnimationType.RotateOut;

                    break;
                case 15:

                    animationType = AnimationType.PinchOutsideIN;
                    break;
            }
        } else {
            // Exit table, with the same positions as the entrance table: for example, position 5
            // gives FadeOut where the entrance table gives FadeIn, and 7 gives Takingoff where it
            // gives ZoomIn.
            switch (position) {
                case 0:
                    animationType = AnimationType.Flash;
                    break;
                case 1:
                    animationType = AnimationType.SlideOutRight;
                    break;
                case 2:
                    animationType = AnimationType.SlideOutLeft;
                    break;
                case 3:
                    animationType = AnimationType.SlideOutDown;
                    break;
                case 4:
                    animationType = AnimationType.SlideOutUp;
                    break;
                case 5:
                    animationType = AnimationType.FadeOut;
                    break;
                case 6:

                    animationType = AnimationType.ZoomOut;
                    break;
                case 7:
                    animationType = AnimationType.Takingoff;
                    break;
                case 8:
                    animationType = AnimationType.BounceOutRight;
                    break;
                case 9:
                    animationType = AnimationType.BounceOutLeft;
                    break;
                case 10:
                    animationType = AnimationType.BounceOutDown;
                    break;
                case 11:

                    animationType = AnimationType.BounceOutUp;
                    break;
                case 12:
                    animationType = AnimationType.BounceInSideOut;
                    break;
                case 13:
                    animationType = AnimationType.BounceOutSideOut;
                    break;
                case 14:
                    animationType = AnimationType.RotateOut;
                    break;
                case 15:

                    animationType = AnimationType.PinchOutsideOUT;
                    break;
            }
        }
        // Null when no case matched the position.
        return animationType;
    }
}
