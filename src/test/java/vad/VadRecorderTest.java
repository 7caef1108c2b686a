/*
 * Drives VadRecorder under Robolectric with a fake microphone installed through ShadowAudioRecord,
 * so the recorder's own thread reads a known phrase followed by silence. The listener collects
 * onRecording, onVad and onResult into thread-safe lists and a queue, which the test thread then
 * waits on or inspects. One test checks that speech followed by silence yields a WAV file in the
 * external files directory holding the phrase after silence only, and that stop releases the
 * AudioRecord. The other pauses on the first speech and expects nothing to be saved until resume.
 */
package vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VadRecorderTest {
    /** Plays the microphone: what play() gives it, then silence, a little faster than real time. */
    public static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * playing and position change only under this object's lock, since play() runs on the test
         * thread while reads come from the recorder.
         */
        private short[] playing = new short[0];
        private int position;
        /**
         * Counts every sample served, silence included, so the test can measure elapsed audio in
         * samples.
         */
        private long served;

        /** The spoken test phrase, 16 kHz mono 16-bit. */
        public static short[] phrase() throws IOException {
            try (InputStream input = Microphone.class.getResourceAsStream("/vad/phrase.wav")) {
                ByteBuffer wav = ByteBuffer.wrap(input.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
                // Samples start after a 44-byte header, so a file of 44 + 2n bytes gives n
                // samples.
                short[] samples = new short[(wav.capacity() - 44) / 2];
                wav.position(44);
                wav.asShortBuffer().get(samples);
                return samples;
            }
        }

        public synchronized void play(short[] samples) {
            playing = samples;
            position = 0;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            synchronized (this) {
                for (int i = 0; i < size; i++) {
                    // Past the end of the phrase the microphone gives zeros until play() rewinds
                    // position to 0.
                    data[offset + i] = position < playing.length ? playing[position++] : 0;
                }
                served += size;
            }
            // Sleeping outside the lock keeps play() and served() from waiting. The interrupt flag
            // is set again so the reading thread can still notice it.
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }

        synchronized long served() {
            return served;
        }
    }

    private final Microphone microphone = new Microphone();
    private final List<Boolean> vad = new CopyOnWriteArrayList<>();
    private final List<Boolean> recording = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private short[] phrase;
    private VadRecorder recorder;
    private AudioRecord audioRecord;
    /**
     * Volatile because the test thread sets it while the listener, on the recorder's thread, reads
     * and clears it.
     */
    private volatile boolean pauseOnSpeech;

    @Before
    public void setUp() throws IOException {
        phrase = Microphone.phrase();
        ShadowAudioRecord.setSource(microphone);
        recorder = new VadRecorder(RuntimeEnvironment.getApplication());
        recorder.setListener(new VadListener() {
            public void onRecording(boolean isRecording) {
                recording.add(isRecording);
            }

            public void onResult(String path) {
                results.add(path);
            }

            public void onVad(boolean speechActive) {
                vad.add(speechActive);
                if (speechActive && pauseOnSpeech) {
                    pauseOnSpeech = false;
                    recorder.pause();
                }
            }
        });
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 8192);
    }

    @After
    public void tearDown() {
        // In the first test stop() has already run, so a second call must be harmless.
        recorder.stop();
    }

    /** Whether the WAV file has the expected header and holds the phrase whole and unbroken, after silence only. */
    private boolean holdsPhrase(String path) throws IOException {
        File file = new File(path);
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null), file.getParentFile());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int data = wav.capacity() - 44;
        // The byte rate of 32000 is 16000 samples a second times 2 bytes. The RIFF size is data +
        // 36, which is the 44-byte header less its first 8 bytes.
        assertEquals(List.of(0x46464952, data + 36, 0x45564157, 16, 1, 1, 16000, 32000, 2, 16, data),
                List.of(wav.getInt(0), wav.getInt(4), wav.getInt(8), wav.getInt(16), (int) wav.getShort(20), (int) wav.getShort(22),
                        wav.getInt(24), wav.getInt(28), (int) wav.getShort(32), (int) wav.getShort(34), wav.getInt(40)));
        short[] samples = new short[data / 2];
        wav.position(44);
        wav.asShortBuffer().get(samples);
        // Finds the first exact copy of the phrase, then requires every sample before it to be
        // zero; samples after it are not checked.
        for (int start = 0; start + phrase.length <= samples.length; start++) {
            if (Arrays.equals(samples, start, start + phrase.length, phrase, 0, phrase.length)) {
                return Arrays.equals(samples, 0, start, new short[start], 0, start);
            }
        }
        return false;
    }

    @Test
    public void speechFollowedBySilenceIsSavedAsAWavFile() throws Exception {
        microphone.play(phrase);
        recorder.start(audioRecord);
        // start() must report recording before it returns, since this is checked without waiting.
        assertEquals(List.of(true), recording);
        String path = results.poll(60, TimeUnit.SECONDS);
        assertTrue(vad.contains(true));
        assertTrue(holdsPhrase(path));

        recorder.stop();
        assertEquals(List.of(true, false), recording);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, audioRecord.getState());
    }

    @Test
    public void pauseDropsTheSegmentAndSavesNothingUntilResume() throws Exception {
        // Paused from the listener, between the loop's check of paused and its segment update.
        pauseOnSpeech = true;
        recorder.start(audioRecord);
        microphone.play(phrase);
        for (int i = 0; i < 6000 && !vad.contains(true); i++) {
            Thread.sleep(10);
        }
        assertTrue(vad.contains(true));
        // Waits for the whole phrase plus 32000 samples, which is 2 seconds of silence at 16 kHz.
        // By then the segment would have ended and been saved if pause had not dropped it.
        long until = microphone.served() + phrase.length + 32000;
        for (int i = 0; i < 6000 && microphone.served() < until; i++) {
            Thread.sleep(10);
        }
        assertNull(results.poll(200, TimeUnit.MILLISECONDS));

        recorder.resume();
        microphone.play(phrase);
        assertTrue(holdsPhrase(results.poll(60, TimeUnit.SECONDS)));
        // No second file arrives within 1.5 seconds, so the dropped segment is not saved late.
        assertNull(results.poll(1500, TimeUnit.MILLISECONDS));
    }
}
