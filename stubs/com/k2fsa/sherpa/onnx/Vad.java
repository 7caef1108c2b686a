package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the speech-recognition library's voice-activity detector, which no registry here
 * serves. It runs the Silero VAD v5 model from the app's assets with onnxruntime, one window of
 * samples at a time, each window seen after the last 64 samples of the one before it.
 */
public final class Vad {
    private static final int CONTEXT_SAMPLES = 64;
    private final SileroVadModelConfig config;
    private final int sampleRate;
    private final OrtEnvironment environment = OrtEnvironment.getEnvironment();
    private OrtSession session;

    private float[] pending = new float[0];
    private float[] context = new float[CONTEXT_SAMPLES];
    private float[][][] state = new float[2][1][128];
    private int speechSamples;
    private int silenceSamples;
    private boolean speechDetected;

    public Vad(AssetManager assets, VadModelConfig config) {
        this.config = config.sileroVadModelConfig;
        this.sampleRate = config.sampleRate;
        // The model always comes from assets here, so a null AssetManager fails, whereas the
        // library loads config.model as a file path when it is given no AssetManager.
        try (InputStream input = assets.open(this.config.model)) {
            ByteArrayOutputStream model = new ByteArrayOutputStream();
            input.transferTo(model);
            OrtSession.SessionOptions options = new OrtSession.SessionOptions();
            options.setIntraOpNumThreads(config.numThreads);
            this.session = environment.createSession(model.toByteArray(), options);
        } catch (IOException | OrtException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the model on every whole window that the samples complete; the rest waits. */
    public void acceptWaveform(float[] samples) {
        int windowSize = config.windowSize;
        float[] all = new float[pending.length + samples.length];
        System.arraycopy(pending, 0, all, 0, pending.length);
        System.arraycopy(samples, 0, all, pending.length, samples.length);
        int start = 0;
        for (; start + windowSize <= all.length; start += windowSize) {
            float[] window = new float[CONTEXT_SAMPLES + windowSize];
            System.arraycopy(context, 0, window, 0, CONTEXT_SAMPLES);
            System.arraycopy(all, start, window, CONTEXT_SAMPLES, windowSize);
            System.arraycopy(window, windowSize, context, 0, CONTEXT_SAMPLES);
            detect(speechProbability(window), windowSize);
        }
        pending = java.util.Arrays.copyOfRange(all, start, all.length);
    }

    private float speechProbability(float[] window) {
        Map<String, OnnxTensor> inputs = new HashMap<>();
        try {
            inputs.put("input", OnnxTensor.createTensor(environment, FloatBuffer.wrap(window), new long[]{1, window.length}));
            inputs.put("state", OnnxTensor.createTensor(environment, state));
            inputs.put("sr", OnnxTensor.createTensor(environment, new long[]{sampleRate}));
            try (OrtSession.Result result = session.run(inputs)) {
                state = (float[][][]) result.get("stateN").get().getValue();
                return ((float[][]) result.get("output").get().getValue())[0][0];
            }
        } catch (OrtException e) {
            throw new IllegalStateException(e);
        } finally {
            for (OnnxTensor tensor : inputs.values()) {
                tensor.close();
            }
        }
    }

    /** Speech starts after minSpeechDuration at or above the threshold and ends after minSilenceDuration below it. */
    private void detect(float probability, int samples) {
        if (probability >= config.threshold) {
            silenceSamples = 0;
            speechSamples += samples;
            if (speechSamples >= config.minSpeechDuration * sampleRate) {
                speechDetected = true;
            }
        } else {
            speechSamples = 0;
            silenceSamples += samples;
            if (silenceSamples >= config.minSilenceDuration * sampleRate) {
                speechDetected = false;
            }
        }
    }

    public boolean isSpeechDetected() {
        return speechDetected;
    }

    /** Drops finished speech segments; this stand-in keeps none, and detection goes on as it is. */
    public void clear() {
    }

    public void reset() {
        pending = new float[0];
        context = new float[CONTEXT_SAMPLES];
        state = new float[2][1][128];
        speechSamples = 0;
        silenceSamples = 0;
        speechDetected = false;
    }

    public void release() {
        try {
            session.close();
        } catch (OrtException e) {
            throw new IllegalStateException(e);
        }
    }
}
