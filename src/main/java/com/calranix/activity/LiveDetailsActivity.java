/*
 * Detail page for one listing: a scrolling page with a call button, a watch-live button and a
 * horizontal strip of eight thumbnails. Thumbnail taps start ImageDetailsActivity with the tapped
 * index. Clicks on the three buttons go to onClick. That method opens either a call confirmation
 * or a chain of dialogs: a camera choice, then, for the password camera, a second dialog with
 * keyboard handling and a length check before LiveActivity starts. getImagePath maps an image URL
 * to a file path under external storage.
 */
package com.calranix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calranix.R;
import com.calranix.adapter.HorizontalScrollViewAdapter;
import com.calranix.utils.MyHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView phone_call;
    private Button watch_live;

    private EditText password_edit;
    private TextView password_quit;
    private TextView password_sure;

    private TextView details_back;

    private ScrollView mscrollView;

    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    /**
     * Same eight resource ids, in the same order, that ImageDetailsActivity uses, so the index
     * sent on a thumbnail tap picks the matching image.
     */
    private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.mipmap.pic1, R.mipmap.pic2,
            R.mipmap.pic3, R.mipmap.pic4, R.mipmap.pic1, R.mipmap.pic2, R.mipmap.pic3,
            R.mipmap.pic4));
    private ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        phone_call = (ImageView) findViewById(R.id.phone_call);
        watch_live = (Button) findViewById(R.id.watch_live);
        details_back = (TextView) findViewById(R.id.details_back);

        mscrollView = (ScrollView) findViewById(R.id.mscrollView);
        // Starts the outer ScrollView at the top.
        mscrollView.smoothScrollTo(0, 0);

        phone_call.setOnClickListener(this);
        watch_live.setOnClickListener(this);
        details_back.setOnClickListener(this);

        //常亮显示屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        mAdapter = new HorizontalScrollViewAdapter(this, mDatas);
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(LiveDetailsActivity.this, ImageDetailsActivity.class);

                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Fills the strip from mAdapter, after the click listener has been registered.
        mHorizontalScrollView.initDatas(mAdapter);

    }

    /**
     * Keeps the text after the last slash as the file name and places it under PhotoWallFalls in
     * external storage, creating that directory if it is missing. For example, "a/b/c.png" gives
     * <external>/PhotoWallFalls/c.png; a string with no slash is used whole, because lastIndexOf
     * returns -1.
     */
    private String getImagePath(String imageUrl){
        int lastSlashIndex = imageUrl.lastIndexOf("/");
        String imageName = imageUrl.substring(lastSlashIndex + 1);
        String imageDir = Environment.getExternalStorageDirectory().getPath() + "/PhotoWallFalls/";
        File file = new File(imageDir);
        if (!file.exists()){
            file.mkdirs();
        }
        String imagePath =imageDir + imageName;
        return imagePath;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.phone_call:
                // Confirmation dialog: the negative button only closes it, and the positive one
                // dials.
                AlertDialog.Builder ab = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                ab.setTitle(null);
                ab.setMessage("预约托儿\n+86-1555550100");
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly instead of opening the dialer, and the
                    // platform requires the CALL_PHONE permission for it.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("tel:+86-1555550100"));
                    startActivity(intent);
                    }
                });
                ab.setCancelable(true);
                ab.show();
                break;
            case R.id.watch_live:
                // Camera choice dialog; it is final so the inner listeners can dismiss it.
                final Dialog dialog = new Dialog(LiveDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_live);
                dialog.setCancelable(true);
                dialog.show();
                Button dialog_quitButton = (Button) dialog.findViewById(R.id.dialog_quitButton);
                ImageView password_camera = (ImageView) dialog.findViewById(R.id.password_camera);
                ImageView public_camera = (ImageView) dialog.findViewById(R.id.public_camera);
                password_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice dialog closes before the password dialog opens, so only one
                        // is on screen.
                        dialog.dismiss();
                        final Dialog password_dialog = new Dialog(LiveDetailsActivity.this);
                        password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        password_dialog.setContentView(R.layout.password_diag);
                        password_dialog.setCancelable(true);
                        password_dialog.show();
                        // The password views are stored in activity fields, which are replaced
                        // each time this dialog is built.
                        password_edit = (EditText) password_dialog.findViewById(R.id.password_edit);
                        password_quit = (TextView) password_dialog.findViewById(R.id.password_quit);
                        password_sure = (TextView) password_dialog.findViewById(R.id.password_sure);

                        //自动弹出键盘
                        password_edit.setFocusable(true);
                        password_edit.setFocusableInTouchMode(true);
                        password_edit.requestFocus();

                        // The keyboard is requested 500 ms later on a Timer thread, giving the new
                        // dialog time to show its window; cancel inside run stops the Timer after
                        // this single task.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                InputMethodManager inputManager = (InputMethodManager) password_edit
                                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(password_edit, 0);
                                timer.cancel();
                            }
                        }, 500);

                        // 监听密码输入框焦点
                        View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // Every focus change forces the dialog's soft input mode to always
                                // visible.
                                password_edit.setFocusable(true);
                                password_dialog.getWindow().setSoftInputMode(WindowManager
                                        .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        };
                        password_edit.setOnFocusChangeListener(onFocusAutoClearHintListener);

                        password_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String edit_str = password_edit.getText().toString();
                                // Only the length is checked: any four characters, for example
                                // "abcd", open LiveActivity, and any other length shows an error
                                // toast. The dialog closes in both cases.
                                if (edit_str.length() == 4) {
                                    startActivity(new Intent(LiveDetailsActivity.this,
                                            LiveActivity.class));
                                    password_dialog.dismiss();
                                } else {
                                    Toast.makeText(LiveDetailsActivity.this, "输入有误，请重新输入", Toast.LENGTH_LONG).show();
                                    password_dialog.dismiss();
                                }
                            }

                        });
                        password_quit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                password_dialog.dismiss();
                            }
                        });
                    }
                });

                // The public camera skips the password and opens LiveActivity at once.
                public_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(LiveDetailsActivity.this,
                                LiveActivity.class);
                        startActivity(it);
                        dialog.dismiss();
                    }
                });

                // The quit button only logs and closes the choice dialog.
                dialog_quitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("Tag", "ssss");
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

}
