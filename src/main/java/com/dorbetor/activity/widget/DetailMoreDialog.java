/*
 * Bottom dialog for an article page with a five-step text-size slider and a night-mode switch.
 * setMoreInfo supplies the WebView and the current size, show moves the slider to that size, and
 * releasing the slider snaps it to the nearest step, saves the size through SettingManager and
 * applies it to the page with JSManager. On dismiss, a click statistic for the saved size is
 * recorded if the slider was used, and then the DialogDismiss callback runs.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.JSManager;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.utils.StatisticUtils;

public class DetailMoreDialog extends Dialog {
    private LinearLayout textSizeLayout;
    private SeekBar textSizeSeek;
    private WebView webView;
    private int textSize;
    private int textProgress = 0;
    private int SEGMENT = 4;
    /**
     * Integer division gives 100 / 4 / 2 + 1 = 13, half a 25-point step plus one; the band edges
     * therefore fall at 13, 39, 65 and 91.
     */
    private int DISTANCE = 100 / SEGMENT / 2 + 1;
    /**
     * Set whenever the slider is released onto a step and cleared on dismiss, so a statistic is
     * logged at most once per showing that used the slider.
     */
    private boolean isClicked = false;

    private ImageView nightModeIcon;
    private ImageView nightModeIv;
    private TextView nightModeTv;
    private Context context;
    DialogDismiss dialogDismiss;

    public interface DialogDismiss {
        void onAfterDismiss();
    }

    public DetailMoreDialog(Context context, int theme, DialogDismiss dialogDismiss) {
        super(context, theme);
        this.context = context;
        this.dialogDismiss = dialogDismiss;
        setContentView(R.layout.bottom_more_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // init has to run after setContentView because it looks up views in that layout.
        init();
        nightModeIcon = (ImageView) findViewById(R.id.night_mode_icon);
        nightModeIv = (ImageView) findViewById(R.id.night_mode_iv);
        nightModeTv = (TextView) findViewById(R.id.night_mode_tv);
        // The moon icon is the same in both branches; only the switch image reflects the stored
        // night-mode flag.
        if (SettingManager.getNightMode2(context)) {
            nightModeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_moon_mynight));
            nightModeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
        } else {
            nightModeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_moon_mynight));
            nightModeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
        }
        nightModeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifNightMode = SettingManager.getNightMode2(context);
                // The flag is flipped and then read back, so the switch image shows what
                // SettingManager actually holds.
                SettingManager.setNightMode2(!ifNightMode, context);
                if (SettingManager.getNightMode2(context)) {
                    nightModeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
                } else {
                    nightModeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
                }
                StatisticUtils.setClickDb("LD_NIGHT_BTN");
            }
        });

    }

    /**
     * Call this before show, which positions the slider from this size. Sizes run from 1 to 5, and
     * any other value, including the default 0, leaves the slider where it was.
     */
    public void setMoreInfo(WebView webview, int textSize) {
        this.webView = webview;
        this.textSize = textSize;
    }

    private void init() {
        textSizeLayout = (LinearLayout) findViewById(R.id.bottom_text_size_layout);
        textSizeSeek = (SeekBar) findViewById(R.id.news_details_more_font_seek);
        textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the last reported progress onto steps 0, 25, 50, 75 and 100 for sizes 1 to
                // 5. Example: released at 45, which is above 39 and at most 65, so the thumb snaps
                // to 50 and size 3 is saved.
                if (textProgress <= DISTANCE) {
                    isClicked = true;
                    seekBar.setProgress(0);
                    // Saving and applying are skipped when the chosen size equals the one already
                    // held, but isClicked is still set.
                    if (textSize != 1) {
                        SettingManager.setFontSize(1);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 1);
                            textSize = 1;
                        }
                    }
                } else if (textProgress > DISTANCE && textProgress <= DISTANCE * 3) {
                    isClicked = true;
                    seekBar.setProgress(25);
                    if (textSize != 2) {
                        SettingManager.setFontSize(2);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 2);
                            textSize = 2;
                        }
                    }
                } else if (textProgress > DISTANCE * 3 && textProgress <= DISTANCE * 5) {
                    isClicked = true;
                    seekBar.setProgress(50);
                    if (textSize != 3) {
                        SettingManager.setFontSize(3);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 3);
                            textSize = 3;
                        }
                    }
                } else if (textProgress > DISTANCE * 5 && textProgress <= DISTANCE * 7) {
                    isClicked = true;
                    seekBar.setProgress(75);
                    if (textSize != 4) {
                        SettingManager.setFontSize(4);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 4);
                            textSize = 4;
                        }
                    }
                } else if (textProgress > DISTANCE * 7 && textProgress <= DISTANCE * 8) {
                    isClicked = true;
                    seekBar.setProgress(100);
                    if (textSize != 5) {
                        SettingManager.setFontSize(5);
                        if (webView != null) {
                            JSManager.setTextSize(webView, 5);
                            textSize = 5;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so snapping and show keep
                // textProgress matched to the thumb.
                textProgress = progress;
            }
        });
        // Makes the window full width and as tall as its content, anchored to the bottom with a
        // slide animation.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.share_dialog_animation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The size is read back from SettingManager, so the logged event matches the
                // stored value rather than the slider position.
                int fontzize = SettingManager.getFontSize(context);
                if (isClicked) {
                    isClicked = false;
                    switch (fontzize) {
                        case 1:
                            //点击最小字体
                            StatisticUtils.setClickDb("CNT_MIN_BTN");
                            break;
                        case 2:
                            //点击小号字体
                            StatisticUtils.setClickDb("CNT_SMALL_BTN");
                            break;
                        case 3:
                            //点击中号字体
                            StatisticUtils.setClickDb("CNT_MIDDLE_BTN");
                            break;
                        case 4:
                            //点击大号字体
                            StatisticUtils.setClickDb("CNT_BIG_BTN");
                            break;
                        case 5:
                            //点击最大字体
                            StatisticUtils.setClickDb("CNT_MAX_BTN");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog has closed, with the callback given to the constructor.
        dialogDismiss.onAfterDismiss();
    }

    @Override
    public void show() {
        super.show();
        switch (textSize) {
            case 1:
                textSizeSeek.setProgress(0);
                break;
            case 2:
                textSizeSeek.setProgress(25);
                break;
            case 3:
                textSizeSeek.setProgress(50);
                break;
            case 4:
                textSizeSeek.setProgress(75);
                break;
            case 5:
                textSizeSeek.setProgress(100);
                break;
        }
        // The text-size row is made visible on every show.
        textSizeLayout.setVisibility(View.VISIBLE);
    }

}
