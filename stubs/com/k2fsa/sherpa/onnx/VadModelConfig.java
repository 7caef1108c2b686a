package com.k2fsa.sherpa.onnx;

/**
 * Stand-in for the speech library's VAD settings, which no registry here serves: the Silero
 * model's settings, the audio's sample rate and the threads that run the model.
 */
public final class VadModelConfig {
    SileroVadModelConfig sileroVadModelConfig = new SileroVadModelConfig();
    int sampleRate = 16000;
    int numThreads = 1;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final VadModelConfig config = new VadModelConfig();

        public Builder setSileroVadModelConfig(SileroVadModelConfig sileroVadModelConfig) {
            config.sileroVadModelConfig = sileroVadModelConfig;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            config.sampleRate = sampleRate;
            return this;
        }

        public Builder setNumThreads(int numThreads) {
            config.numThreads = numThreads;
            return this;
        }

        public VadModelConfig build() {
            return config;
        }
    }
}
