/*
 * Detects speech in audio from a caller-supplied AudioRecord and saves each speech segment as a 16
 * kHz mono 16-bit WAV file. start runs recordLoop on a new thread. The loop scores each 512-sample
 * read, keeps recent reads as pre-roll, and collects speech into a segment that saveWav writes
 * once enough non-speech chunks follow. pause and resume gate this processing while reads
 * continue; stop ends the loop and releases the recorder. Segment state is shared between the loop
 * thread and pause under the preRoll lock.
 */
package vad;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioRecord;
import android.util.Log;

import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VadRecorder {
    private Context context;

    private Vad vad;

    private VadListener listener;


    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * These are volatile because start, stop, pause and resume set them from outside the loop
     * thread while the loop reads them.
     */
    private volatile boolean recording = false;
    private volatile boolean paused = false;

    /**
     * The current segment and its state; they are read and changed only while holding the preRoll
     * lock.
     */
    private List<short[]> speechChunks = new ArrayList<>();
    private boolean inSpeech = false;

    private final int bufferMs = 1000;
    private final int tailChunks = 32;

    /**
     * At the 16 kHz rate the model and WAV header assume, a 512-sample chunk lasts 32 ms, so 31
     * chunks is about one second.
     */
    private final int silenceChunkLimit = 31;
    private int silenceCount = 0;

    /**
     * Keeps up to 35 recent chunks, including the current one, which is about 1.1 s of full reads.
     */
    private final int preRollMax = 35;
    private final LinkedList<short[]> preRoll = new LinkedList<>();

    public VadRecorder(Context context) {

        this.context = context;
        loadModel(context.getAssets());
    }

    private void loadModel(AssetManager assets) {
        // The VAD model is only loaded for the matching package
        String packageName = this.context.getPackageName();
        if (!packageName.startsWith("com.jalratec")) {
            return;
        }

        // The 512-sample window matches the loop's read buffer, so one full read is one model
        // window.
        SileroVadModelConfig sileroVadModelConfig = SileroVadModelConfig.builder()
                .setModel("silero_vad.onnx")
                .setThreshold(0.5f)
                .setMinSilenceDuration(0.25f)
                .setMinSpeechDuration(0.25f)
                .setWindowSize(512)
                .build();

        VadModelConfig vadModelConfig = VadModelConfig.builder()
                .setSileroVadModelConfig(sileroVadModelConfig)
                .setSampleRate(16000)
                .setNumThreads(1)
                .build();
        this.vad = new Vad(assets, vadModelConfig);


    }

    private void notifyVad(boolean active) {
        if (this.listener != null) {
            listener.onVad(active);
        }
    }

    private void recordLoop() {
        short[] buffer = new short[512];
        while (recording) {
            AudioRecord record = audioRecord;
            // The field is copied once per pass. After stop has nulled it, read is -1 and nothing
            // is processed.
            int read = record != null ? record.read(buffer, 0, buffer.length) : -1;
            if (read > 0 && !paused) {
                float[] floatBuffer = new float[read];
                for (int i = 0; i < read; i++) {
                    // Scales 16-bit samples into [-1, 1): 16384 becomes 0.5 and -32768 becomes -1.
                    floatBuffer[i] = buffer[i] / 32768.0f;
                }

                vad.acceptWaveform(floatBuffer);
                // Only the detection flag is used; this loop decides where a segment starts and
                // ends from one flag per chunk.
                boolean hasSpeech = vad.isSpeechDetected();
                vad.clear();
                notifyVad(hasSpeech);

                // The read buffer is reused on every pass, so each stored chunk must be its own
                // copy.
                short[] copy = new short[read];
                System.arraycopy(buffer, 0, copy, 0, read);

                // The lock is needed because pause() resets the segment and clears preRoll from another
                // thread; paused is checked again under it.
                synchronized (preRoll) {
                    if (paused) continue;
                    preRoll.addLast(copy);
                    if (preRoll.size() > preRollMax) preRoll.removeFirst();

                    if (hasSpeech) {
                        if (!inSpeech) {
                            inSpeech = true;
                            speechChunks.clear();
                            silenceCount = 0;
                            // A new segment starts with the buffered pre-roll; this chunk, its
                            // last, is added below.
                            speechChunks.addAll(preRoll.subList(0, preRoll.size() - 1));
                            Log.i("VadRecorder", "Speech started");
                        }
                        short[] speechCopy = new short[read];
                        System.arraycopy(buffer, 0, speechCopy, 0, read);
                        speechChunks.add(speechCopy);
                    } else if (inSpeech) {
                        silenceCount++;
                        // The segment is written once silenceCount reaches 31, and the chunk that
                        // reaches the limit is not stored. Clearing preRoll means the next
                        // segment's pre-roll holds only chunks read after this point.
                        if (silenceCount >= silenceChunkLimit) {
                            inSpeech = false;
                            silenceCount = 0;
                            // saveWav runs on this thread while it holds the lock, so pause waits
                            // until the file write finishes.
                            saveWav(speechChunks);
                            speechChunks.clear();
                            preRoll.clear();
                        } else {
                            short[] silenceChunk = new short[read];
                            System.arraycopy(buffer, 0, silenceChunk, 0, read);
                            speechChunks.add(silenceChunk);
                        }
                    }
                }
            }
        }

        synchronized (preRoll) {
            // A segment still open when recording stops is discarded, not saved.
            if (inSpeech && !speechChunks.isEmpty()) {
                speechChunks.clear();
            }
            preRoll.clear();
        }
    }

    private void saveWav(List<short[]> chunks) {
        FileOutputStream fos = null;
        try {
            File wavFile = new File(this.context.getExternalFilesDir(null), "speech_" + System.currentTimeMillis() + ".wav");
            fos = new FileOutputStream(wavFile);

            int sampleRate = 16000;

            // This placeholder is overwritten with the real header once the data size is known.
            fos.write(new byte[44]); // Reserve header space

            int totalBytes = 0;
            for (short[] chunk : chunks) {
                byte[] bytes = new byte[chunk.length * 2];
                for (int i = 0; i < chunk.length; i++) {
                    // Samples are written little-endian: 0x1234 becomes bytes 0x34 then 0x12.
                    bytes[i * 2] = (byte) (chunk[i] & 0xFF);
                    bytes[i * 2 + 1] = (byte) ((chunk[i] & 0xFF00) >> 8);
                }
                fos.write(bytes);
                totalBytes += bytes.length;
            }

            fos.flush();
            // Seeks back to the start so the real header replaces the zero bytes; the file length
            // does not change.
            fos.getChannel().position(0);

            writeWavHeader(fos, totalBytes, sampleRate, 1, 16);
            fos.close();

            if (listener != null) {
                listener.onResult(wavFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // On failure the stream is closed and nothing is passed to onResult.
            Log.e("VadRecorder", "Failed to save WAV file", e);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void writeWavHeader(FileOutputStream fos, long pcmSize, int sampleRate, int channels, int bitsPerSample) throws IOException {
        // For 16000 Hz mono 16-bit audio this is 32000 bytes per second, with 2-byte blocks.
        long byteRate = sampleRate * channels * bitsPerSample / 8;
        // The RIFF size leaves out the 8 bytes of the RIFF id and size field, so 102400 data bytes
        // give 102436.
        long totalDataLen = pcmSize + 36;

        byte[] header = new byte[44];
        int i = 0;
        header[i++] = 'R';
        header[i++] = 'I';
        header[i++] = 'F';
        header[i++] = 'F';
        header[i++] = (byte) (totalDataLen & 0xff);
        header[i++] = (byte) ((totalDataLen >> 8) & 0xff);
        header[i++] = (byte) ((totalDataLen >> 16) & 0xff);
        header[i++] = (byte) ((totalDataLen >> 24) & 0xff);
        header[i++] = 'W';
        header[i++] = 'A';
        header[i++] = 'V';
        header[i++] = 'E';
        header[i++] = 'f';
        header[i++] = 'm';
        header[i++] = 't';
        header[i++] = ' ';
        header[i++] = 16; // Subchunk1Size
        header[i++] = 0;
        header[i++] = 0;
        header[i++] = 0;
        header[i++] = 1; // AudioFormat PCM
        header[i++] = 0;
        header[i++] = (byte) channels;
        header[i++] = 0;
        header[i++] = (byte) (sampleRate & 0xff);
        header[i++] = (byte) ((sampleRate >> 8) & 0xff);
        header[i++] = (byte) ((sampleRate >> 16) & 0xff);
        header[i++] = (byte) ((sampleRate >> 24) & 0xff);
        header[i++] = (byte) (byteRate & 0xff);
        header[i++] = (byte) ((byteRate >> 8) & 0xff);
        header[i++] = (byte) ((byteRate >> 16) & 0xff);
        header[i++] = (byte) ((byteRate >> 24) & 0xff);
        header[i++] = (byte) (channels * bitsPerSample / 8);
        header[i++] = 0;
        header[i++] = (byte) bitsPerSample;
        header[i++] = 0;
        header[i++] = 'd';
        header[i++] = 'a';
        header[i++] = 't';
        header[i++] = 'a';
        header[i++] = (byte) (pcmSize & 0xff);
        header[i++] = (byte) ((pcmSize >> 8) & 0xff);
        header[i++] = (byte) ((pcmSize >> 16) & 0xff);
        header[i++] = (byte) ((pcmSize >> 24) & 0xff);

        fos.write(header, 0, 44);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * paused is set before the lock is taken, so the loop drops a chunk it was already scoring.
     * Any open segment is discarded, not saved.
     */
    public void pause() {
        this.paused = true;
        synchronized (preRoll) {
            this.inSpeech = false;
            this.silenceCount = 0;
            this.speechChunks.clear();
            preRoll.clear();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.releaseVad();
    }

    public void releaseVad() {
        if (this.vad != null) {
            this.vad.release();
            this.vad = null;
        }
    }

    /**
     * Only clears the flag; the next speech starts a new segment with pre-roll gathered after
     * resume.
     */
    public void resume() {
        this.paused = false;
    }

    public void setListener(VadListener listener) {
        this.listener = listener;
    }

    /**
     * Takes over audioRecord: it is started here, and stop releases it. A null recorder is
     * accepted, and the loop then processes nothing. Calls made while recording are ignored.
     */
    public void start(AudioRecord audioRecord) {
        if (recording) return;

        this.audioRecord = audioRecord;
        if (audioRecord != null) {
            audioRecord.startRecording();
        }
        // recording is set before the thread starts, so the loop does not exit at once.
        recording = true;
        vad.reset();

        recordThread = new Thread(() -> {
            recordLoop();
        });
        recordThread.start();

        if (this.listener != null) {
            listener.onRecording(true);
        }
        Log.i("VadRecorder", "Started recording");
        this.notifyVad(false);
    }

    public void stop() {
        if (!recording) return;

        // The loop thread is not joined; it exits at its next check of recording and discards any
        // open segment.
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        if (this.listener != null) {
            listener.onRecording(false);
        }
        this.notifyVad(false);
        Log.i("VadRecorder", "Stopped recording");
    }
}
