/*
 * Speaks text in Chinese through Android TextToSpeech, adding each request behind whatever is
 * already playing. The outer class only creates the nested SpeechSynthesizer and forwards to it,
 * and the synthesizer owns the engine. Because the engine initialises asynchronously, text sent
 * before its init callback is kept in a list and replayed in order once init succeeds. onInit and
 * speak both lock the synthesizer, so no text can slip between the ready check and the list.
 */
package com.zalteren.supermarry.supermarry.utils.other.Voice;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报：系统 TextToSpeech，中文
 */
public class VoiceUtilNewVersion {

    private final SpeechSynthesizer mSpeechSynthesizer;

    public VoiceUtilNewVersion(Activity activity) {
        mSpeechSynthesizer = new SpeechSynthesizer(activity);
    }

    /**
     * 播报文字（排在正在播的后面）
     */
    public void speak(String text) {
        mSpeechSynthesizer.speak(text);
    }

    public SpeechSynthesizer getmSpeechSynthesizer() {
        return mSpeechSynthesizer;
    }

    /**
     * 包一层 TextToSpeech：引擎就绪前要播的文字先记下，就绪后再播
     */
    public static class SpeechSynthesizer implements TextToSpeech.OnInitListener {

        private final TextToSpeech tts;
        private boolean ready;
        private final List<String> pendingTexts = new ArrayList<>();

        SpeechSynthesizer(Activity activity) {
            // Binding to the application context keeps the engine from holding the Activity; this
            // object is the init listener that later calls onInit.
            tts = new TextToSpeech(activity.getApplicationContext(), this);
        }

        @Override
        public synchronized void onInit(int status) {
            // If init fails, ready stays false, so later calls keep adding to pendingTexts.
            if (status != TextToSpeech.SUCCESS) {
                return;
            }
            tts.setLanguage(Locale.CHINESE);
            ready = true;
            for (String text : pendingTexts) {
                // ready is already true here, so each stored text goes straight to the engine in
                // the order it arrived.
                speak(text);
            }
            // Cleared after the loop, because removing entries inside the for-each loop would
            // throw ConcurrentModificationException.
            pendingTexts.clear();
        }

        @SuppressWarnings("deprecation")
        synchronized void speak(String text) {
            if (ready) {
                // QUEUE_ADD appends to the engine's queue instead of cutting off the current
                // utterance.
                tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            } else {
                pendingTexts.add(text);
            }
        }

        public void stop() {
            tts.stop();
        }

        public void release() {
            tts.shutdown();
        }
    }
}
