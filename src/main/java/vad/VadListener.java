package vad;

/**
 * onVad and onResult run on the recording thread, not on the caller's.
 */
public interface VadListener {
    // recording on/off
    void onRecording(boolean isRecording);

    // called with the path of a saved speech WAV file
    void onResult(String path);


    // called with the VAD result for each processed chunk
    void onVad(boolean speechActive);
}
