package life.knowledge4.videotrimmer.callback;

/**
 * Single-method callback. onComplete takes no arguments, so the implementer must hold any result
 * itself.
 */
public interface Notifier {

    void onComplete();

}
