/*
 * Builds tap-target prompts that show at most once per preference key. create reads a boolean flag
 * stored under that key in the private "preferences" file, builds the prompt only while the flag
 * is unset, then records it. Without a key, every call creates a prompt and nothing is stored.
 */
package irs.mobile.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import uk.co.samuelwall.materialtaptargetprompt.ActivityResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.ResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

public class CustomPromptBuilder extends PromptOptions<CustomPromptBuilder> {

    private String key;

    public CustomPromptBuilder(Activity activity) {
        this(new ActivityResourceFinder(activity));
    }

    public CustomPromptBuilder(ResourceFinder resourceFinder) {
        super(resourceFinder);
    }

    public CustomPromptBuilder setPreferenceKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public MaterialTapTargetPrompt create() {

        SharedPreferences prompts = getResourceFinder().getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        MaterialTapTargetPrompt tapTargetPrompt = null;

        // Returns null when the key is already recorded, so callers must handle a null prompt.
        if (key == null || !prompts.getBoolean(key, false)) {
            tapTargetPrompt = super.create();
            // The flag is written only when a prompt was actually built, so a failed create leaves
            // it free to show later.
            if (tapTargetPrompt != null && key != null) {
                prompts.edit().putBoolean(key, true).apply();
            }
        }
        return tapTargetPrompt;
    }

}
