/*
 * Builds a popup from one inflated layout holding an optional title with a close icon, an HTML
 * message, a second description line, an icon and a bar of up to two buttons. The constructor
 * inflates the layout and looks up the views at once, so the setters work before the dialog is
 * shown; onCreate only attaches the view at 70% of the screen width. Static factories construct,
 * fill and return a dialog without showing it. Several static fields (button colors and sizes, the
 * description and icon views, and the last dialog) are shared across instances, so factories that
 * use them depend on being called right after the constructor they follow.
 */
package com.melmevik.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevik.R;

import java.lang.reflect.Method;

/**
 * An general dialog with or without title, message, one or two button.
 */
public class PopupDialog extends AlertDialog {
    private static final String TAG = "PopupDialog";

    /**
     * Context the dialog was built with; setCancel reads string resources through it.
     */
    private Context context;

    /**
     * Button colors (resource ids) and text sizes, set only by the factory that takes them and
     * read by setTextInit, where 0 means the button keeps its current look. Being static, they
     * keep their values after the call that set them.
     */
    private static int mCancalColor;
    private static int mConfirmColor;
    private static float mCancalSize;
    private static float mConfirmSize;

    /**
     * tv_desc2 is shared by all instances. Each constructor call points it at its own freshly
     * inflated layout, so static code that uses it reaches the most recently constructed dialog.
     */
    private TextView title;
    private static TextView tv_desc2;

    private TextView msg;
    private TextView confirm;
    private TextView cancel;
    /**
     * Shared like tv_desc2: each constructor points it at its own layout's icon, so
     * createGoGoogleDown reaches the dialog it has just built.
     */
    private static ImageView imageIcon;
    private ImageView close;


    private View view;

    private LinearLayout bottomLl;
    private RelativeLayout topRl;
    private View verticalLine;

    /**
     * Last dialog stored by the factories that assign to it; the full string-based create
     * dismisses it if it is still showing.
     */
    static PopupDialog dialog;

    private static PopupDialog dialog1;

    private static PopupDialog dialog2;

    /**
     * Width is 70% of the real screen width, e.g. 1080 px gives (int) 756.0 = 756; if the screen
     * size can't be read the width is 0. The layout is inflated with no parent, so its root layout
     * params are not applied and onCreate supplies them.
     */
    protected PopupDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        this.width = (int) (getScreenWidth(context) * 0.7);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        view = LayoutInflater.from(this.context).inflate(R.layout.popup_dialog, null);
        initView();
    }

    // Spec for the dialog's width
    private int width  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is the value worked out in the constructor, height wraps the content and weight is
        // 0; the params are applied when the view is attached here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        setContentView(view, params);
    }

    /**
     * Set dialog title
     * @param title The text
     * @param closeBtn If true then close button will be shown on the top right corner
     */
    public void setDialogTitle(CharSequence title, boolean closeBtn) {
        // Null or empty text hides the title with GONE so it takes no space; a later non-empty
        // call sets the text but does not make the title visible again.
        if (title == null || "".equals(title)) {
            if (this.title != null) {
                this.title.setVisibility(View.GONE);
            }
        } else {
            if (this.title != null) {
                this.title.setText(title);
            }
        }
        // The close icon is only switched on here; passing false leaves the visibility the layout
        // gave it.
        if (closeBtn && this.close != null) {
            this.close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set dialog message content
     * @param message The text
     */
    public void setDialogMessage(CharSequence message) {
        // The text is parsed as HTML, so tags and entities are rendered rather than shown
        // literally. A null message is absent and leaves the message view empty.
        if (this.msg != null && message != null) {
            this.msg.setText(Html.fromHtml(message.toString()));
        }
    }

    /**
     * Set dialog button
     * @param whichButton Either {@link DialogInterface#BUTTON_POSITIVE} or {@link DialogInterface#BUTTON_NEGATIVE}
     * @param text The button's text, the button is hidden when empty
     * @param listener Execute when buttin is clicked
     */
    protected void setDialogButton(int whichButton, CharSequence text, final View.OnClickListener listener) {
        // Null or empty text hides that button view, and the listener is ignored in that case.
        if (text == null || "".equals(text)) {
            switch (whichButton) {
                case BUTTON_POSITIVE: if (confirm != null) confirm.setVisibility(View.GONE); break;
                case BUTTON_NEGATIVE: if (cancel != null) cancel.setVisibility(View.GONE); break;
                default: Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
            }
        } else {
            switch (whichButton) {
                case BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setText(text);
                        // Wraps the caller's listener so the dialog dismisses after it runs, also
                        // when the listener is null.
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                PopupDialog.this.dismiss();
                            }
                        });
                    }
                    break;
                case BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setText(text);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                PopupDialog.this.dismiss();
                            }
                        });
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        }
    }

    public void setDialogButton(String posText, View.OnClickListener posLis, String negText, View.OnClickListener negLis) {
        // Three cases: no labels hides the whole button bar; exactly one label hides the divider
        // and the confirm view and puts that label into the cancel view; two labels fill both
        // views.
        if ((posText == null || "".equals(posText)) && (negText == null || "".equals(negText))) {
            if (bottomLl != null) {
                bottomLl.setVisibility(View.GONE);
            }
        } else if ((posText == null || "".equals(posText)) || (negText == null || "".equals(negText))) {
            // Example: posText "OK" and negText "" hide the confirm view, and the cancel view
            // shows "OK" and runs posLis, so a lone button sits in the cancel slot.
            verticalLine.setVisibility(View.GONE);
            setDialogButton(BUTTON_POSITIVE, null, null);
            if (posText != null && !"".equals(posText)) {
                setDialogButton(BUTTON_NEGATIVE, posText, posLis);
            } else {
                setDialogButton(BUTTON_NEGATIVE, negText, negLis);
            }
        } else {
            setDialogButton(BUTTON_POSITIVE, posText, posLis);
            setDialogButton(BUTTON_NEGATIVE, negText, negLis);
        }
    }

    /**
     * Runs after the inflate in the constructor. tv_desc2 and imageIcon are static, so this call
     * repoints them at this instance's views.
     */
    private void initView() {
        title = view.findViewById(R.id.common_dialog_title_tv);
        close = view.findViewById(R.id.common_dialog_close_iv);
        msg = view.findViewById(R.id.common_dialog_message_tv);
        tv_desc2 = view.findViewById(R.id.tv_desc2);
        // Lets a long message scroll inside its TextView instead of growing the dialog.
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirm = view.findViewById(R.id.common_dialog_confirm_tv);
        cancel = view.findViewById(R.id.common_dialog_cancel_tv);
        imageIcon = view.findViewById(R.id.image_icon);
        bottomLl = view.findViewById(R.id.common_dialog_bottom_ll);
        topRl = view.findViewById(R.id.common_dialog_top_rl);
        verticalLine = view.findViewById(R.id.common_dialog_vertical_line);

        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Create a popup dialog
     * @param context The context
     * @param title Dialog title
     * @param message Dialog message, you can use html mark
     * @param positiveLabel The positive button text
     * @param positiveClickListener The positive button click listener
     * @param negativeLabel The negative button text
     * @param negativeClickListener The negative button click listener
     * @return The Dialog
     */
    public static PopupDialog create(Context context, String title, String message,
                                     String positiveLabel, View.OnClickListener positiveClickListener,
                                     String negativeLabel, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean closeBtn) {
        // Dismisses the dialog kept in the static field if it is on screen. The local declared
        // just below shadows that field, so the dialog built here is not stored there; only
        // factories that assign the result to the field make it the one dismissed next time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        PopupDialog dialog = new PopupDialog(context, cancelable, canceledOnTouchOutside);
        dialog.setDialogTitle(title, closeBtn);
        dialog.setDialogMessage(message);
        // The confirm color is set before the buttons are filled; a lone label ends up in the
        // cancel view, which this call does not touch.
        dialog.settextColor(context);
        dialog.setDialogButton(positiveLabel, positiveClickListener, negativeLabel, negativeClickListener);
        return dialog;
    }

    public static PopupDialog create(Context context, String title, String message,
                                     String positiveLabel, View.OnClickListener positiveClickListener) {
        // Single-button shortcut: cancelable by the back key, not by an outside touch, with no
        // close icon.
        return create(context, title, message, positiveLabel, positiveClickListener, null, null, true, false, false);
    }

    public static PopupDialog create(Context context, String titles, String message,String desc2,
                                     String positiveLabel, View.OnClickListener positiveClickListener) {
        // The description line is reached through the static tv_desc2, which this constructor call
        // has just pointed at this dialog's layout. Title and description are both drawn at 13sp
        // in the same color.
        PopupDialog dialog = new PopupDialog(context ,true,false);
        dialog.setDialogTitle(titles, false);
        tv_desc2.setText(desc2);
        tv_desc2.setVisibility(View.VISIBLE);
        tv_desc2.setTextSize(13);
        tv_desc2.setTextColor(context.getResources().getColor(R.color.colcor2));
        dialog.title.setTextColor(context.getResources().getColor(R.color.colcor2));
        dialog.title.setTextSize(13);
        dialog.setDialogMessage(message);
        // An empty negative label makes the single positive label appear in the cancel view.
        dialog.setDialogButton(positiveLabel, positiveClickListener, "", null);
        return dialog;
    }

    public static PopupDialog create(Context context, String title, String message, boolean onTouchCancelable,
                                     String positiveLabel, View.OnClickListener positiveClickListener) {
        // Builds a single-button dialog that can't be cancelled by the back key or an outside
        // touch.
        return create(context, title, message, positiveLabel, positiveClickListener, null, null, false, false, false);
    }

    public static PopupDialog createUpVersion(Context context, String title, String message, boolean onTouchCancelable,
                                              String positiveLabel, View.OnClickListener positiveClickListener) {
        // The result is also kept in the static field, so the next full create dismisses it if it
        // is still showing.
        dialog = create(context, title, message, positiveLabel, positiveClickListener, null, null, false, false, false);
        dialog.msg.setText(Html.fromHtml(message));
        Window window = dialog.getWindow();
        // The window type has to be set before the dialog is shown; TYPE_SYSTEM_ALERT makes it a
        // system-level window drawn above other apps rather than one tied to the activity.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    public static PopupDialog create(Context context, String title, String message,
                                     String positiveLabel, View.OnClickListener positiveClickListener,
                                     String negativeLabel, View.OnClickListener negativeClickListener) {
        return create(context, title, message, positiveLabel, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
    }


    public static PopupDialog create(Context context, String title, String message, boolean onTouchCancelable,
                                     String positiveLabel, View.OnClickListener positiveClickListener, String negativeLabel, View.OnClickListener negativeClickListener, int mCancalColor,int mConfirmColor,float mCancalSize, float mConfirmSize ) {
        // Stored statically so setTextInit can read them; they stay set after this call returns.
        PopupDialog.mCancalColor =mCancalColor;
        PopupDialog.mConfirmColor =mConfirmColor;
        PopupDialog.mCancalSize =mCancalSize;
        PopupDialog.mConfirmSize =mConfirmSize;

        dialog = create(context, title, message, positiveLabel, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
        // Runs after create, so a nonzero confirm color here replaces the one settextColor
        // applied.
        dialog.setTextInit(context);
        return dialog;
    }

    /**
     * Each value is applied only when nonzero. Colors are resource ids resolved through
     * getResources().getColor; sizes go to setTextSize(float), which reads them as sp, e.g. 15f
     * gives 15sp.
     */
    private void setTextInit(Context context) {
        if (mConfirmColor!=0){
            confirm.setTextColor(context.getResources().getColor(mConfirmColor));
        }
        if (mCancalColor!=0){
            cancel.setTextColor(context.getResources().getColor(mCancalColor));
        }
        if (mCancalSize!=0){
            cancel.setTextSize(mCancalSize);
        }
        if (mConfirmSize!=0){
            confirm.setTextSize(mConfirmSize);

        }
    }

    public static PopupDialog create(Context context, String title, String message, boolean onTouchCancelable,
                                     String positiveLabel, View.OnClickListener positiveClickListener, String negativeLabel, View.OnClickListener negativeClickListener) {
         // Same two-button dialog as the shorter overload, but the result is also kept in the
         // static field.
         dialog = create(context, title, message, positiveLabel, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
        return dialog;
    }

    public static PopupDialog createGoGoogleDown(Context context, String title, String message, String confirm,
                                                 View.OnClickListener positiveClickListener, String negativeLabel, View.OnClickListener negativeClickListener) {
         dialog = create(context, title, message, confirm, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
         // imageIcon is static and now points at the icon of the dialog just constructed inside
         // create, so this reveals that dialog's icon.
         imageIcon.setVisibility(View.VISIBLE);
        return dialog;
    }


    public static PopupDialog createUpVersion(Context context, String title, String message, boolean onTouchCancelable,
                                              String positiveLabel, View.OnClickListener positiveClickListener, String negativeLabel, View.OnClickListener negativeClickListener) {
         // Two-button form of createUpVersion with the same window type change.
         dialog = create(context, title, message, positiveLabel, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
        dialog.msg.setText(Html.fromHtml(message));
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    public static PopupDialog createlogin(Context context, String title, String message, boolean onTouchCancelable,
                                          String positiveLabel, View.OnClickListener positiveClickListener, String negativeLabel, View.OnClickListener negativeClickListener) {
        return create(context, title, message, positiveLabel, positiveClickListener, negativeLabel, negativeClickListener, true, false, false);
    }
    public void settextColor(Context context){
        // The color comes from a resource and replaces the confirm color set by the layout.
        confirm.setTextColor(context.getResources().getColor(R.color.newcolcor1));
    }

    /**
     * Create a popup dialog
     * @param context The context
     * @param titleId Dialog title
     * @param messageId Dialog message
     * @param positiveLabelId The positive button text
     * @param positiveClickListener The positive button click listener
     * @param negativeLabelId The negative button text
     * @param negativeClickListener The negative button click listener
     * @return The Dialog
     */
    public static PopupDialog create(Context context, int titleId, int messageId,
                                     int positiveLabelId, View.OnClickListener positiveClickListener,
                                     int negativeLabelId, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean closeBtn) {
        // Delegates with no dismiss listener.
        return create(context, titleId, messageId, positiveLabelId, positiveClickListener,
                negativeLabelId, negativeClickListener, cancelable, canceledOnTouchOutside, closeBtn, null);
    }

    /**
     * Create a popup dialog
     * @param context The context
     * @param titleId Dialog title
     * @param messageId Dialog message
     * @param positiveLabelId The positive button text
     * @param positiveClickListener The positive button click listener
     * @param negativeLabelId The negative button text
     * @param negativeClickListener The negative button click listener
     * @param onDismissListener The dialog dismiss listener, execute when dismiss
     * @return The Dialog
     */
    public static PopupDialog create(Context context, int titleId, int messageId,
                                     int positiveLabelId, View.OnClickListener positiveClickListener,
                                     int negativeLabelId, View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean closeBtn,
                                     DialogInterface.OnDismissListener onDismissListener) {

        // Unlike the string-based create, this path neither dismisses the static dialog nor
        // applies settextColor.
        PopupDialog dialog = new PopupDialog(context, cancelable, canceledOnTouchOutside);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        String title = null;
        try {
            // An id of 0 or below counts as no title; a missing resource is logged and also leaves
            // it null, which hides the title.
            if (titleId > 0) title = context.getResources().getString(titleId);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Resource not found. resId=" + titleId, e);
        }
        dialog.setDialogTitle(title, closeBtn);

        String message = null;
        try {
            if (messageId > 0) message = context.getResources().getString(messageId);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Resource not found. resId=" + messageId, e);
        }
        dialog.setDialogMessage(message);

        String positiveText = null;
        String negativeText = null;
        // Both labels share one try, so if the positive id isn't found the negative one is never
        // read; e.g. a bad positive id with a good negative id leaves both null, and the whole
        // button bar is hidden.
        try {
            if (positiveLabelId > 0) positiveText = context.getResources().getString(positiveLabelId);
            if (negativeLabelId > 0) negativeText = context.getResources().getString(negativeLabelId);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Resource not found.", e);
        }
        dialog.setDialogButton(positiveText, positiveClickListener, negativeText, negativeClickListener);

        return dialog;
    }

    /**
     * Replaces only the cancel view's text; its click listener stays as set before.
     */
    public void setCancel(int res){
        cancel.setText(context.getResources().getString(res));
    }
    /**
     * Get screen width
     *
     * @param context
     * @return screen width
     */
    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * Get screen height
     *
     * @param context
     * @return screen height
     */
    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * Get screen size
     *
     * @param context
     * @return screen size
     */
    private int[] getScreenSize(Context context) {
        // Returns {width, height} in pixels, or {0, 0} when the window service or the size lookup
        // fails.
        WindowManager wm = null;

        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }

        if (wm == null) {
            return new int[] {0, 0};
        }
        Display display = wm.getDefaultDisplay();

        try {
            Point point = new Point();
            // getRealSize is looked up and called by reflection; it gives the full display size
            // including system bars, and any failure falls through to {0, 0}.
            Method method = display.getClass().getMethod("getRealSize", Point.class);
            method.setAccessible(true);
            method.invoke(display, point);
            return new int[] {point.x, point.y};
        } catch (Throwable e) {
            Log.w(TAG, e);
            return new int[] {0, 0};
        }
    }
}
