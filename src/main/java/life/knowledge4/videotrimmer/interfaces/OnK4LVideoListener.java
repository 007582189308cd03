package life.knowledge4.videotrimmer.interfaces;

/**
 * Single-method callback. onVideoPrepared takes no arguments, so the implementer must hold any result
 * itself.
 */
public interface OnK4LVideoListener {

    void onVideoPrepared();

}
