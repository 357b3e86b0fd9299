/*
 * Stand-in for com.zopim.android.sdk.prechat.ZopimChatActivity (Zopim chat SDK, a hosted support
 * chat not used here): a plain chat screen. It greets the visitor set with
 * ZopimChat.setVisitorInfo, and lists what the visitor sends; with no chat service, no agent
 * answers and messages stay on this screen.
 */
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChatActivity extends Activity {

    private LinearLayout messages;
    private ScrollView scroll;

    public static void startActivity(Context context, ZopimChat.SessionConfig config) {
        Intent intent = new Intent(context, ZopimChatActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Chat with support");
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        root.addView(title);

        scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(this);
        input.setOrientation(LinearLayout.HORIZONTAL);
        EditText text = new EditText(this);
        text.setHint("Type a message");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String s = text.getText().toString().trim();
            if (s.isEmpty()) return;
            addLine("You: " + s);
            text.setText("");
        });
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        setContentView(root);

        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        String name = visitor != null && visitor.getName() != null ? visitor.getName() : "Visitor";
        addLine("Hello " + name + ". No agent is online; your messages are kept on this screen.");
    }

    private void addLine(String line) {
        TextView view = new TextView(this);
        view.setText(line);
        view.setTextSize(16);
        view.setPadding(0, 8, 0, 8);
        messages.addView(view);
        scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
    }
}
