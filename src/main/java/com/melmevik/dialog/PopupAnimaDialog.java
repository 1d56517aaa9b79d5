/*
 * Shows a confirm/cancel dialog with a title, an HTML message and up to two buttons. create() and
 * init() only store the texts and listeners in fields; initView() inflates the layout and binds
 * its views through ButterKnife, and initData() later pushes the stored values into those views
 * and wires the click handlers. Each button click first runs the caller's listener, if any, and
 * then dismisses the dialog; the close icon dismisses directly. Empty or null button texts hide
 * the matching button, and when only one text is given it always appears on the cancel view.
 */
package com.melmevik.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;

import java.lang.reflect.Method;

public class PopupAnimaDialog extends BaseDialog {
    private static final String TAG = "PopupDialog";
    /**
     * Shared across instances; create() dismisses it if it is still showing before building a new
     * dialog.
     */
    static PopupAnimaDialog dialog = null;
    private View view;
    private Context context;
    /**
     * 70% of the screen width in pixels, computed in initData().
     */
    private int width;
    private String titleText;
    private String message;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;

    /**
     * Filled by ButterKnife.bind in initView(); until then each field is null, which is why
     * several methods check for null first.
     */
    @BindView(R.id.common_dialog_confirm_tv)
    TextView confirm;
    @BindView(R.id.common_dialog_cancel_tv)
    TextView cancel;
    @BindView(R.id.common_dialog_title_tv)
    TextView title;
    @BindView(R.id.common_dialog_close_iv)
    ImageView close;
    @BindView(R.id.tv_desc2)
    TextView tv_desc2;
    @BindView(R.id.common_dialog_top_rl)
    RelativeLayout topRl;
    @BindView(R.id.common_dialog_message_tv)
    TextView msg;
    @BindView(R.id.common_dialog_vertical_line)
    View verticalLine;
    @BindView(R.id.common_dialog_bottom_ll)
    LinearLayout bottomLl;
    public PopupAnimaDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View initView() {
        // Inflated without a parent; bind() then fills the annotated fields from this tree, so it
        // must follow the inflate.
        view = View.inflate(getContext(), R.layout.popup_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // For a 1080-pixel-wide screen this is (int)(1080 * 0.7) = 756; if the size could not be
        // read, getScreenSize returns zeros and width becomes 0.
        width = (int) (getScreenWidth(context) * 0.7);
        // The back key and taps outside do not close the dialog, leaving the buttons and the close
        // icon as the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Lets a message longer than the text view scroll inside it.
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Applies the values stored by init(), so init() must run before this. A null message
        // leaves the message view empty.
        setDialogTitle(titleText, true);
        setDialogMessage(message);
        settextColor(context);
        setDialogButton(confirmText, positiveClickListener, cancelText, negativeClickListener);
        ininlistener();
    }

    private void ininlistener() {
        // The close icon dismisses without calling any caller listener.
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
     * 纯文本内容的弹框
     *
     * @param context                  上下文
     * @param title                    标题
     * @param message                  内容
     * @param confirm                  确认按钮提示文字
     * @param positiveClickListener    确认按钮点击事件
     * @param cancel                   取消按钮提示文字
     * @param negativeClickListener    取消按钮点击事件
     * @return
     */
    public static PopupAnimaDialog create(Context context, String title, String message, String confirm, View.OnClickListener positiveClickListener, String cancel, View.OnClickListener negativeClickListener) {
        // Only a dialog still on screen is dismissed; the new instance is returned unshown, with
        // its values stored for initData().
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        PopupAnimaDialog newDialog = new PopupAnimaDialog(context);
        newDialog.init(context, title, message, confirm, positiveClickListener, cancel, negativeClickListener);
        return newDialog;
    }

    /**
     * 设置弹框上的属性
     *
     * @param context                  上下文
     * @param title                    标题
     * @param message                  内容
     * @param confirm                  确认按钮提示文字
     * @param positiveClickListener    确认按钮点击事件
     * @param cancel                   取消按钮提示文字
     * @param negativeClickListener    取消按钮点击事件
     */
    public void init(Context context, String title, String message, String confirm, View.OnClickListener positiveClickListener, String cancel, View.OnClickListener negativeClickListener) {
        // Only stores values and touches no view, so on its own it changes nothing on screen.
        this.context = context;
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
        this.titleText = title;
        this.message = message;
        this.confirmText = confirm;
        this.cancelText = cancel;

    }

    /**
     * 设置 title
     *
     * @param title
     * @param closeBtn
     */
    public void setDialogTitle(CharSequence title, boolean closeBtn) {
        // A non-empty title such as "Tip" is written to the title view, null is written as well
        // and leaves it blank, and an empty string hides the title view.
        if (this.title != null && !"".equals(title)) {
            if (this.title != null) {
                this.title.setText(title);
            }
        } else if (title != null) {
            this.title.setVisibility(View.GONE);
        }
        // true only ever shows the close icon; false leaves its current visibility as it is.
        if (closeBtn) {
            if (close != null) {
                close.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置 dialog message
     *
     * @param message
     */
    public void setDialogMessage(CharSequence message) {
        // The message is parsed as HTML, so "a<br>b" shows on two lines and a plain '<' may be
        // read as markup.
        if (msg != null && message != null) {
            msg.setText(Html.fromHtml(message.toString()));
        }
    }

    /**
     * 设置 确认 取消 按钮点击监听器
     *
     * @param whichButton
     * @param text
     * @param listener
     */
    protected void
    setDialogButton(int whichButton, CharSequence text, final View.OnClickListener listener) {
        // Null or empty text hides the chosen button, and the listener is ignored.
        if (text == null || "".equals(text)) {
            switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setVisibility(View.GONE);
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setVisibility(View.GONE);
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
                    break;
            }
        } else {
            switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setText(text);
                        // The wrapper runs the caller's listener first and then always dismisses,
                        // so a listener cannot keep the dialog open.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                dismiss();
                            }
                        });
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setText(text);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                dismiss();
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

    /**
     * 为按钮添加点击事件
     *
     * @param confirm                  确认按钮提示文字
     * @param positiveClickListener    确认按钮点击事件
     * @param cancel                   取消按钮提示文字
     * @param negativeClickListener    取消按钮点击事件
     */
    public void setDialogButton(String confirm, View.OnClickListener positiveClickListener, String cancel, View.OnClickListener negativeClickListener) {
        // Both texts empty or null: the whole button bar is hidden and no listeners are set.
        if ((confirm == null || "".equals(confirm)) && (cancel == null || "".equals(cancel))) { //两个按钮都隐藏则将底部布局隐藏
            if (bottomLl != null) {
                bottomLl.setVisibility(View.GONE);
            }
        } else {
            // Exactly one text given: the divider and the confirm view are hidden, and the
            // remaining text goes onto the cancel view with its own listener; for example confirm
            // "OK" with cancel null puts "OK" and positiveClickListener on the cancel view.
            if ((confirm == null || "".equals(confirm)) || (cancel == null || "".equals(cancel))) {//有一个按钮隐藏,则将竖直分割线隐藏
                verticalLine.setVisibility(View.GONE);
                setDialogButton(DialogInterface.BUTTON_POSITIVE, null, null);
                if (confirm == null || "".equals(confirm)) {
                    setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancel, negativeClickListener);
                } else {
                    setDialogButton(DialogInterface.BUTTON_NEGATIVE, confirm, positiveClickListener);
                }
            } else {
                setDialogButton(DialogInterface.BUTTON_POSITIVE, confirm, positiveClickListener);
                setDialogButton(DialogInterface.BUTTON_NEGATIVE, cancel, negativeClickListener);
            }
        }
    }

    public void settextColor(Context context) {
        // Only the confirm button's text color changes, resolved from a color resource through the
        // passed context.
        confirm.setTextColor(context.getResources().getColor(R.color.newcolcor1));//确定按钮文字颜色
    }

    /**
     * cancelvalue is a string resource id; only the text is replaced, not the click handler or
     * visibility.
     */
    public void setCancel(int cancelvalue) {
        cancel.setText(context.getResources().getString(cancelvalue));
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * 获取屏幕宽高(宽度:array[0] 高度:array[1])
     *
     * @param context
     * @return
     */
    private int[] getScreenSize(Context context) {
        // A failure while getting the window manager is logged, and the method then returns {0, 0}
        // instead of throwing.
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        int[] size = new int[2];
        if (windowManager == null) {
            return size;
        }
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize is called through reflection and reports the full display size; if the
        // lookup or call throws, the array keeps zeros, so callers get 0.
        try {
            // 通过反射调用 getRealSize
            Method method = display.getClass().getMethod("getRealSize",
                    Point.class);
            method.setAccessible(true);
            method.invoke(display, outPoint);
            size[0] = outPoint.x;
            size[1] = outPoint.y;
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return size;
    }
}
