/*
 * Shows a confirmation dialog with a caller-supplied title and two buttons, and reports the choice
 * to the caller's Handler as a Message rather than through a listener. onCreate inflates the
 * layout and wires both buttons to onClick. onClick sends one message code for enter, optionally
 * carrying selectedArg in arg1, and another code for cancel.
 */
package com.tornerio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.ui.R;

public class DeleteMessageDialog extends AlertDialog implements View.OnClickListener {

    private String message = "";
    private String placeholder="";
    /**
     * Zero means no argument: the three-argument constructor leaves it at zero, and then the enter
     * message's arg1 keeps its default.
     */
    private int selectedArg=0;
    private TextView titleView;
    private Button enterButton, cancelButton;
    private Handler handler;
    private Context context;

    public DeleteMessageDialog(Context context, String message, Handler handler) {
        super(context);
        this.message = message;
        this.handler = handler;
        this.context = context;
        selectedArg=0;

    }

    public DeleteMessageDialog(Context context, String message, Handler handler,int selectedArg) {
        super(context);
        this.message = message;
        this.handler = handler;
        this.context = context;
        this.selectedArg=selectedArg;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                // obtainMessage ties the message to handler, so sendToTarget below delivers it
                // there; the enter branch leaves the dialog open, while only cancel dismisses it.
                Message message = handler.obtainMessage(152141);
                if(selectedArg!=0)
                {
                    message.arg1=selectedArg;
                }
                message.sendToTarget();

                break;
            case R.id.cancel:
                handler.obtainMessage(152140).sendToTarget();
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.del_msg_select_dialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width comes from a dimension resource while height wraps the content, so the dialog
        // keeps one fixed width whatever the title length.
        lp.width = (int) context.getResources().getDimension(R.dimen.common_dialog_width);
        dialogWindow.setAttributes(lp);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(message);
        enterButton = (Button) findViewById(R.id.enter);
        cancelButton = (Button) findViewById(R.id.cancel);
        enterButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

}
