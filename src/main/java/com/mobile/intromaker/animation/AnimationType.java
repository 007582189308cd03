package com.mobile.intromaker.animation;

/**
 * Text entrance and exit animations, as AnimationMapper picks them by list position.
 */
public enum AnimationType {
    Flash, SlideInLeft, SlideInRight, SlideInDown, SlideInUp, FadeIn, Landing, ZoomIn,
    BounceInLeft, BounceInRight, BounceInUp, BounceInDown, BounceInsideIN, BounceIn, RotateOut,
    PinchOutsideIN, SlideOutRight, SlideOutLeft, SlideOutDown, SlideOutUp, FadeOut, ZoomOut,
    Takingoff, BounceOutRight, BounceOutLeft, BounceOutDown, BounceOutUp, BounceInSideOut,
    BounceOutSideOut, PinchOutsideOUT
}
