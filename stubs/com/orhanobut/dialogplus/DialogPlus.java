// Stand-in for the DialogPlus library: only the members this app calls.
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content is the holder's view, placed at the top, bottom or centre of the screen
 * at full width, on the given background colour.
 */
public class DialogPlus extends Dialog {

    public enum Gravity { TOP, BOTTOM, CENTER }

    private final View holderView;

    private DialogPlus(Builder builder) {
        super(builder.context);
        holderView = builder.holder.getView();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(holderView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColorResourceId == 0
                ? 0 : builder.context.getColor(builder.backgroundColorResourceId)));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (builder.gravity) {
            case TOP:
                window.setGravity(android.view.Gravity.TOP);
                break;
            case BOTTOM:
                window.setGravity(android.view.Gravity.BOTTOM);
                break;
            default:
                window.setGravity(android.view.Gravity.CENTER);
        }
    }

    /** The view given to the ViewHolder. */
    public View getHolderView() {
        return holderView;
    }

    /** Closes the dialog, as dismiss() does. */
    public void setDismiss() {
        dismiss();
    }

    /** Whether Back and a touch outside close the dialog. */
    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public static class Builder {

        private final Context context;
        private ViewHolder holder;
        private Gravity gravity = Gravity.BOTTOM;
        private int backgroundColorResourceId;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundColorResourceId(int colorResourceId) {
            this.backgroundColorResourceId = colorResourceId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
