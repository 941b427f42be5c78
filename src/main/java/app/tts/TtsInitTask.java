/*
 * Startup task that creates the shared TextToSpeech in CleanAppApplication.textToSpeech on the
 * main thread, 30 ms after run is called. Once the engine reports SUCCESS, it sets Chinese,
 * falling back to US English when that language is missing or unsupported.
 */
package app.tts;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.eldatix.clean.activity.CleanAppApplication;

import app.startup.task.InitTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TtsInitTask extends InitTask {

    /**
     * 不依赖其他task，返回new ArrayList 即可
     */
    @Override
    public List<Class<? extends InitTask>> dependsOn() {
        return new ArrayList<>();
    }

    @Override
    public void run() {

        // Posting through the main looper's Handler creates the engine on the main thread even
        // when run is called from another thread.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener reads the static field rather than a local variable, so it
                    // depends on this assignment having finished before onInit runs; a failed
                    // construction is only printed.
                    CleanAppApplication.textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                int result = CleanAppApplication.textToSpeech.setLanguage(Locale.CHINESE);
                                //如果不支持中文
                                if (result == TextToSpeech.LANG_MISSING_DATA
                                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    CleanAppApplication.textToSpeech.setLanguage(Locale.US);
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 30);

    }

    @Override
    public String getName() {
        return "ServiceTask";
    }
}
