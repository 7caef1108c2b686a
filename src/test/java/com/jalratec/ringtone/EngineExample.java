/*
 * Drives the plug-ins the way the game engine would, on a Robolectric activity, and prints what
 * comes back. It covers web view calls, a safe-browsing session, an authentication start, setting
 * a ringtone, recording speech, listing devtools targets, a JavaScript bridge and a text buffer.
 * Plug-in calls are only posted, so the main looper is idled before their results are read.
 * Nothing is asserted; a step that fails shows up as an exception or as missing output.
 */
package com.jalratec.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsCallback;

import com.dralanix.uniwebview.EventType;
import com.dralanix.uniwebview.JsPayload;
import com.dralanix.uniwebview.MessageHandler;
import com.dralanix.uniwebview.SafeBrowsingManager;
import com.dralanix.uniwebview.WebViewPlugin;

import devtools.DevToolsClient;
import devtools.DevToolsServer;
import devtools.DevToolsTarget;
import devtools.JsBridge;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import text.TextBuffer;
import vad.VadListener;
import vad.VadRecorder;
import vad.VadRecorderTest.Microphone;

/**
 * Plays the game engine that calls the plug-ins, on a Robolectric activity, and prints what each
 * call gives back. Run with: mvn test -Dtest=EngineExample
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageHandler printer = new MessageHandler() {
            public void sendMessage(String name, EventType method, String parameters) {
                System.out.println("engine got " + method + " from " + name + ": " + parameters);
            }

            public void sendPayload(String name, EventType method, JsPayload payload) {
                // Payloads are printed like messages, using their raw string.
                sendMessage(name, method, payload.toParameters());
            }
        };
        // All of these calls are queued and run in this order at the first idle below. init comes
        // first so the later calls find the game holder.
        WebViewPlugin.init(activity, "game", printer);
        WebViewPlugin.load("game", "https://example.com/");
        WebViewPlugin.setFrame("game", 0, 100, 320, 400);
        WebViewPlugin.setBackgroundColor("game", 0, 0, 1, 1);
        // A 250 ms fade-out; its TransitionFinished with faded prints once the clock passes that
        // point.
        WebViewPlugin.hide("game", true, 0, 0.25f, "faded");
        WebViewPlugin.addSafeBrowsing(activity, "shop", "https://example.com/shop", printer);
        WebViewPlugin.showSafeBrowsing("shop");
        // One second covers the posted calls and the 250 ms hide animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("browser opened " + shadowOf(activity).getNextStartedActivity().getDataString());
        // Plays the browser hiding the tab, which, as SessionTest checks, ends the shop session
        // and reports SafeBrowsingFinished, printed here by printer.
        SafeBrowsingManager.INSTANCE.sessions.get("shop").listener.onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null);
        WebViewPlugin.addAuthenticationHandler(activity, "login", "https://example.com/login");
        WebViewPlugin.startAuthentication("login");
        // A plain idle is enough here, since starting authentication involves no animation.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("authentication started " + shadowOf(activity).getNextStartedActivity().getComponent());

        // Registers MediaStoreProvider under the media authority for the ringtone step.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File tone = new File(activity.getFilesDir(), "tone.mp3");
        Files.write(tone.toPath(), new byte[]{1, 2, 3});
        RingtoneHelper.setRingtone(activity, RingtoneHelper.TYPE_RINGTONE, tone.getPath());
        // Reads the default ringtone URI back from the system settings.
        System.out.println("ringtone is " + RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        Microphone microphone = new Microphone();
        microphone.play(Microphone.phrase());
        // Robolectric's AudioRecord shadow feeds recorders from this microphone.
        ShadowAudioRecord.setSource(microphone);
        LinkedBlockingQueue<String> saved = new LinkedBlockingQueue<>();
        VadRecorder recorder = new VadRecorder(activity);
        recorder.setListener(new VadListener() {
            public void onRecording(boolean isRecording) {
                System.out.println("recording " + isRecording);
            }

            public void onResult(String path) {
                saved.add(path);
            }

            public void onVad(boolean speechActive) {
            }
        });
        // 16 kHz, mono, 16-bit input with an 8192-byte buffer.
        recorder.start(new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 8192));
        // Waits up to 60 seconds for onResult. On timeout path is null, and new File(path) below
        // throws NullPointerException.
        String path = saved.poll(60, TimeUnit.SECONDS);
        recorder.stop();
        System.out.println("speech saved to " + path + " (" + new File(path).length() + " bytes)");

        // WebView's devtools socket name with this process's id; try-with-resources closes the
        // server once the targets are listed.
        try (DevToolsServer server = new DevToolsServer("webview_devtools_remote_" + Process.myPid(),
                new JSONObject().put("type", "page").put("url", "https://example.com/").put("title", "Example"))) {
            DevToolsClient client = new DevToolsClient();
            client.connect();
            for (DevToolsTarget target : client.listTargets()) {
                System.out.println("devtools target " + target.getKind() + " " + target.getTitle() + " " + target.getUrl());
            }
        }
        WebView page = new WebView(activity);
        // Registers the bridge under the name pages would use. The shadow hands back the same
        // object, so postMessage is called directly with a JSON string.
        page.addJavascriptInterface(new JsBridge(data -> System.out.println("bridge got " + data)), "bridge");
        ((JsBridge) shadowOf(page).getJavascriptInterface("bridge")).postMessage("{\"score\":42}");

        TextBuffer buffer = new TextBuffer(4);
        buffer.appendString("  high score: ");
        buffer.appendChar('9');
        // The brackets make any leading or trailing spaces that remain visible in the output.
        System.out.println("text is [" + buffer.trimmedSubstring(0, buffer.length()) + "]");
    }
}
