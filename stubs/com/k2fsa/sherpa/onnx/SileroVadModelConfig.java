package com.k2fsa.sherpa.onnx;

/**
 * Stand-in for the speech library's Silero VAD settings, which no registry here serves: the
 * model's asset name, the speech threshold, the durations in seconds that start and end speech,
 * and the window in samples.
 */
public final class SileroVadModelConfig {
    String model = "";
    float threshold = 0.5f;
    float minSilenceDuration = 0.25f;
    float minSpeechDuration = 0.25f;
    int windowSize = 512;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final SileroVadModelConfig config = new SileroVadModelConfig();

        public Builder setModel(String model) {
            config.model = model;
            return this;
        }

        public Builder setThreshold(float threshold) {
            config.threshold = threshold;
            return this;
        }

        public Builder setMinSilenceDuration(float minSilenceDuration) {
            config.minSilenceDuration = minSilenceDuration;
            return this;
        }

        public Builder setMinSpeechDuration(float minSpeechDuration) {
            config.minSpeechDuration = minSpeechDuration;
            return this;
        }

        public Builder setWindowSize(int windowSize) {
            config.windowSize = windowSize;
            return this;
        }

        public SileroVadModelConfig build() {
            return config;
        }
    }
}
