/*
 * Lists recorded coursewares in a grid, either local recordings taken from the app database and
 * their folders under Utils.RECORD_FOLDER, or web videos passed in as a JSON array. The intent's
 * "param" extra chooses the mode and is checked again on every tap and long press. setupLocalGrid
 * fills mCoursewareList, and the adapter, the item dialogs, onActivityResult and MyHandler all
 * read and change that list by index. Tapping an item opens a detail or web-video screen. The
 * detail screen's delete or rename result is applied to the entry at UploadFile.mPosition, which
 * the tap stored. MyHandler turns upload messages into progress-dialog updates and upload marks on
 * the same entry.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils.CoursewareInfo;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;
import com.telvizo.oosic.apps.iemaker.net.UploadFile;
import com.telvizo.oosic.apps.iemaker.record.xml.BinaryReader;
import com.telvizo.oosic.apps.iemaker.record.xml.Courseware;
import com.telvizo.oosic.apps.iemaker.widget.ItemListDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareGrid extends Activity
{
    /**
     * Assigned from outside through setmProgressDialog; MyHandler updates it for every upload
     * message and sets it back to null when an upload ends.
     */
    ProgressDialog mProgressDialog;
    /**
     * Created at the end of onCreate and handed out through getMyHandler so other code can post
     * upload messages to this screen.
     */
    private MyHandler myHandler;

    /**
     * Request code for the detail screens; onActivityResult acts only on results that carry it.
     */
    public static final int COURSEWARE_DETAIL = 1;

    private Context mCotnext = null;
    private View mRoot = null;
    /**
     * Item thumbnail height, a quarter of MyApplication.getHPixels(); for example 1920 >> 2 gives
     * 480.
     */
    private int mThumbHeight = 0;
    private GridView mGrid = null;
    private TextView mLocal = null;
    private TextView mAir = null;
    private View mLocalAngle = null;
    private View mAirAngle = null;
    /**
     * Backing list for the adapter. Its positions are shared with UploadFile.mPosition and
     * DialogItemClickListener, so removing or re-sorting entries changes which courseware those
     * stored indices point to.
     */
    private ArrayList<CoursewareInfo> mCoursewareList = new ArrayList<CoursewareInfo>();
    private ImportedListAdapter mAdapter = null;
    private AppDB mDB = null;
    /**
     * Delete mode shows each item's delete button and makes a tap ask for deletion instead of
     * opening the item.
     */
    private boolean mIsDelete = false;
    private boolean mIsExit = false;
    private Toast mExitToast = null;
    /**
     * The grid's y offset in the window, measured on the first dialog placement and reused while
     * it stays above zero.
     */
    private int mTop = 0;

    /**
     * Read once in onCreate; null means no user is logged in, which makes the remote tab and the
     * upload menu row show a login prompt. In local mode an empty or null token also limits the
     * list to one fixed entry.
     */
    private String mToken = null;

    /**
     * Mode string from the intent, compared with "local" and "web" to pick where the list comes
     * from and what a tap or long press does.
     */
    String param = "";
    String webVideoJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telvizo_grid_courseware);
        mCotnext = this;
        mRoot = findViewById(R.id.root);
        // The quarter is computed with a right shift by two.
        mThumbHeight = MyApplication.getHPixels() >> 2;
        mDB = ((MyApplication) getApplication()).getDatabase();
        mToken = ((MyApplication) getApplication()).getUserToken(false);

        param = getIntent().getStringExtra("param");

        // findViews must run first because switchToLocal sets the indicator views that it looks
        // up.
        findViews();
        switchToLocal();

        myHandler = new MyHandler(this);
    }

    @Override
    public void onBackPressed()
    {
        // In delete mode a back press only leaves that mode and redraws the items without their
        // delete buttons; in every other case the activity finishes, and any exit toast is
        // cancelled when mIsExit is set.
        if (mIsDelete)
        {
            mIsDelete = false;
            mAdapter.notifyDataSetChanged();
        } else
        {
            if (mIsExit)
            {
                if (mExitToast != null)
                {
                    mExitToast.cancel();
                }
                super.onBackPressed();
            } else
            {
                mIsExit = false;
                super.onBackPressed();
            }
        }
    }

    private void findViews()
    {
        // Looks up the two tabs and their indicators, then marks the local tab as selected.
        mGrid = (GridView) findViewById(R.id.grid);
        mLocal = (TextView) findViewById(R.id.local);
        mAir = (TextView) findViewById(R.id.air);
        mLocalAngle = findViewById(R.id.local_angle);
        mAirAngle = findViewById(R.id.air_angle);

        mLocal.setTextColor(getResources().getColor(R.color.holo_blue));
        mLocalAngle.setVisibility(View.VISIBLE);
        mAir.setTextColor(Color.WHITE);
        mAirAngle.setVisibility(View.INVISIBLE);

        mLocal.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                switchToLocal();
            }
        });
        mAir.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Without a token the remote tab only shows the login prompt and the current list
                // stays as it is.
                String token = mToken;
                if (token == null)
                {
                    Utils.ShowNotLoginDialog(CoursewareGrid.this);
                } else
                {
                    switchToAir(token);
                }
            }
        });
    }

    private void switchToLocal()
    {
        // A non-empty list is only redrawn; an empty one is rebuilt. On the first call the list is
        // always empty, so setupLocalGrid creates mAdapter before anything calls
        // notifyDataSetChanged on it.
        if (mCoursewareList != null && mCoursewareList.size() > 0)
        {
            mAdapter.notifyDataSetChanged();
        } else
        {
            setupLocalGrid();
        }
        mLocalAngle.setVisibility(View.VISIBLE);
        mAirAngle.setVisibility(View.INVISIBLE);
    }

    private void switchToAir(String token)
    {
        // The token is not used here; the remote tab only shows the lack_web_api notice.
        Utils.ShowConfirmDialog(this, getString(R.string.lack_web_api), null);
    }

    /**
     * Rebuilds mCoursewareList inside a database transaction, sorts it and installs a new adapter.
     * In local mode each table row becomes an entry only if its folder still exists, with the
     * token, total time and upload flag taken from that folder's video.ini file.
     */
    private void setupLocalGrid()
    {
        // The transaction spans the cursor reads and the row deletions below, and it is ended
        // after the branches on every path that does not throw.
        mDB.beginTransation();
        Cursor c = mDB.getAllCoursewareFiles();
        if (c != null || "web".equals(param))
        {
            // The list is cleared and rebuilt when the table has rows, and always in web mode. In
            // local mode with an empty table (a null cursor) the earlier entries stay.
            if ("web".equals(param) || c.getCount() > 0)
            {
                if (mCoursewareList != null)
                {
                    mCoursewareList.clear();
                } else
                {
                    mCoursewareList = new ArrayList<CoursewareInfo>();
                }

                if (param.equals("local"))
                {
                    // The do-while reads the row the cursor is on before it advances, and it stops
                    // after the last row.
                    do
                    {
                        String name = c.getString(c.getColumnIndex("name"));
                        long lastViewTime = c.getLong(c.getColumnIndex("view_time"));
                        if (new File(Utils.RECORD_FOLDER, name).exists())
                        {
                            Courseware ware = BinaryReader.getIni(Utils.RECORD_FOLDER + name + File.separator + "video.ini");
                            CoursewareInfo info = new CoursewareInfo(ware.getToken(), name,
                                    ware.getTotalTime(), lastViewTime, ware.isbUpload());
                            // With a non-empty token every recording that exists is listed. With
                            // no token only the entry whose name matches the fixed string below is
                            // listed, so a guest sees that single courseware.
                            if (mToken != null && !"".equalsIgnoreCase(mToken))
                            {
                                mCoursewareList.add(info);
                            }
                            if ((mToken == null || "".equalsIgnoreCase(mToken))
                                    && "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd".equalsIgnoreCase(info.mName))
                            {// 如果是游客身份，则只是出现这个课件
                                mCoursewareList.add(info);
                            }

                        } else
                        {
                            // Removes table rows whose recording folder is gone, so stale entries
                            // do not come back on the next load.
                            mDB.deleteFromCoursewareTable(name);
                        }
                    } while (c.moveToNext());

                } else
                {
                    // Each array element needs "id", "name" and "createManagerTime". The id is
                    // stored as the entry's token, which later opens or deletes the web video. The
                    // parsed time fills both the duration and the view time. A JSON error ends the
                    // loop but keeps the entries already added.
                    webVideoJson = getIntent().getStringExtra("webVideoJson");

                    try
                    {
                        JSONArray ja = new JSONArray(webVideoJson);
                        int num = ja.length();
                        for (int i = 0; i < num; i++)
                        {
                            JSONObject jo = ja.getJSONObject(i);
                            String id = jo.getString("id");
                            String name = jo.getString("name");
                            String createManagerTime = jo.getString("createManagerTime");
                            CoursewareInfo cinfo = new CoursewareInfo(id, name, Long.parseLong(createManagerTime),
                                    Long.parseLong(createManagerTime), false);
                            mCoursewareList.add(cinfo);
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }

                // The order comes from CoursewareInfo's own comparison.
                Collections.sort(mCoursewareList);
            }
            if (c != null)
            {
                c.close();
            }
        }
        mDB.endTransaction();
        // A new adapter replaces any earlier one, so the grid reads the rebuilt list from the
        // start.
        mAdapter = new ImportedListAdapter();
        mGrid.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Applies the detail screen's outcome to the entry at UploadFile.mPosition, which was
        // stored when the item was tapped. Result 1 deletes that entry. Result 2 may rename it and
        // always sets its upload flag.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == COURSEWARE_DETAIL)
            {
                // A missing "result" extra defaults to 0, which triggers neither action.
                int result = data.getIntExtra("result", 0);
                if (result == 1)
                {
                    deleteCourseware(mCoursewareList.get(UploadFile.mPosition));
                } else if (result == 2)
                {
                    String newName = data.getStringExtra("newName");
                    boolean uploadMsg = data.getBooleanExtra("uploadMsg", false);
                    // The rename runs only when the new name is non-empty and differs from the old
                    // one ignoring case. For example, "a" to "A" keeps the old name but still
                    // updates the upload flag below.
                    if (newName != null && !"".equalsIgnoreCase(newName)
                            && !newName.equalsIgnoreCase(mCoursewareList.get(UploadFile.mPosition).mName))
                    {
                        mDB.updateFromCoursewareTable(mCoursewareList.get(UploadFile.mPosition).mName, newName);
                        mCoursewareList.get(UploadFile.mPosition).mName = newName;
                    }
                    mCoursewareList.get(UploadFile.mPosition).mIsbUpload = uploadMsg;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void playbackCursor(CoursewareInfo info)
    {
        // Starts playback of the recording folder with request code 2, which onActivityResult does
        // not handle.
        String path = Utils.RECORD_FOLDER + info.mName;
        Intent it = new Intent(mCotnext, PlaybackActivity.class);
        it.putExtra("path", path);
        it.putExtra("duration", info.mDuration);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mCotnext).startActivityForResult(it, 2);
    }

    private void deleteCourseware(CoursewareInfo info)
    {
        // A null entry does nothing. Otherwise the folder is deleted if it exists, then the list
        // entry and the table row are removed.
        if (info != null)
        {
            File file = new File(Utils.RECORD_FOLDER, info.mName);
            if (file.exists())
            {
                Utils.deleteDirectory(Utils.RECORD_FOLDER + info.mName);
            }
            mCoursewareList.remove(info);
            mDB.deleteFromCoursewareTable(info.mName);
            mAdapter.notifyDataSetChanged();

            // Leaves delete mode once the list is empty, so an empty grid does not stay in that
            // mode.
            if (mCoursewareList.size() <= 0)
            {
                mIsDelete = false;
            }
        }
    }

    private void updateCourseware(CoursewareInfo info, String newName)
    {
        // Changes only the table row and the entry in memory; the folder itself is renamed by the
        // caller, showRenameDialog.
        mDB.updateFromCoursewareTable(info.mName, newName);
        info.mName = newName;
        mAdapter.notifyDataSetChanged();
    }

    private void showPushAlertDialog(final CoursewareInfo info)
    {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
        // Asks for an upload title, prefilled with the courseware name and with the cursor at its
        // end.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.telvizo_rename_input, null);
        final EditText editTxt = (EditText) (EditText) layout.findViewById(R.id.rename_input_edittext);
        editTxt.setText(info.mName);
        editTxt.setSelection(info.mName.length());// 光标在结尾

        String msg = getResources().getString(R.string.push_msg, info.mName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setMessage(msg).setView(layout)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null).show();

        // The positive listener is attached after show(), so it replaces the default
        // dismiss-on-click. An empty title shows a toast and leaves the dialog open.
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        positiveBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String txt = editTxt.getText().toString();
                if ("".equalsIgnoreCase(txt))
                {
                    Toast.makeText(CoursewareGrid.this, R.string.rename_input_null, Toast.LENGTH_SHORT).show();
                } else
                {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the dialog is dismissed, while the dialog
                    // still has the focused view.
                    imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    HttpReqestFactory factory = new HttpReqestFactory(CoursewareGrid.this);
                    HttpReqestFactory.IHttpReqestHandler httpReqHandler = factory.createHttpReqHandler();
                    // If the factory returns no handler, no upload is started, but the dialog
                    // still closes.
                    if (httpReqHandler != null)
                    {
                        System.out.println("CoursewareGrid run here ?");
                        httpReqHandler.upload(info.mName, txt);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        try
        {
            // Redraws the items when the activity comes back into view, so names or upload marks
            // changed elsewhere appear.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showItemDialog(int left, int top, int width, int position)
    {
        // The menu is 50 pixels narrower than the width passed in, and its rows are handled by
        // index in DialogItemClickListener.
        ItemListDialog dialog = new ItemListDialog(this, R.array.coursemaker_item_process_array,
                width - 50);
        dialog.setItemClickListener(new DialogItemClickListener(position));

        setDialogPosition(dialog, left, top);

        dialog.show();
    }

    private void setDialogPosition(Dialog dialog, int left, int top)
    {
        if (mTop <= 0)
        {
            int[] position = new int[2];
            mGrid.getLocationInWindow(position);
            mTop = position[1];
        }
        // Turns a grid-relative top into a window position by adding the grid's y offset.
        top += mTop;

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // Both coordinates are moved by 20 pixels. For example, left 100 and top 300 with mTop 150
        // give x 120 and y 470.
        lp.x = left + 20;
        lp.y = top + 20;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With dimAmount 0 the dim-behind flag darkens nothing.
        lp.dimAmount = 0f;
    }

    private void showDeleteAlertDialog(final CoursewareInfo info)
    {
        // Deletion happens only after the user confirms.
        String msg = getResources().getString(R.string.delete_msg, info.mName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        deleteCourseware(info);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Renames the recording folder to the typed name inside the same parent folder and then
     * updates the table row and the entry.
     */
    private void showRenameDialog(final Context context, final CoursewareInfo coursewareInfo)
    {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.telvizo_rename_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.setMessage(R.string.rename).setView(layout)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null).show();
        final EditText editTxt = (EditText) (EditText) layout.findViewById(R.id.rename_input_edittext);
        editTxt.setText(coursewareInfo.mName);
        editTxt.setSelection(coursewareInfo.mName.length());// 光标在结尾

        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String txt = editTxt.getText().toString();
                if ("".equalsIgnoreCase(txt))
                {
                    Toast.makeText(context, R.string.rename_input_null, Toast.LENGTH_SHORT).show();
                } else
                {
                    // Cutting the path at its last separator gives back the parent folder. For
                    // example, if RECORD_FOLDER is "/r/" and the name is "a", the path "/r//a"
                    // becomes "/r//b" for the input "b".
                    String path = Utils.RECORD_FOLDER + File.separator + coursewareInfo.mName;
                    String newName = path.substring(0, path.lastIndexOf(File.separator)) + File.separator
                            + txt;
                    // If the target already exists, a toast is shown and the dialog stays open. If
                    // the rename fails, the dialog closes without changing the table.
                    if (new File(newName).exists())
                    {
                        Toast.makeText(context, R.string.rename_input_exists, Toast.LENGTH_SHORT).show();
                    } else
                    {
                        boolean renameSuccess = Utils.renameFile(path, newName);
                        if (renameSuccess)
                        {
                            updateCourseware(coursewareInfo, txt);
                        }
                        dialog.dismiss();
                    }
                }
            }
        });

        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    // 处理来自子线程的消息
    static class MyHandler extends Handler
    {
        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage drops any message that arrives after it is gone.
         */
        WeakReference<CoursewareGrid> reference;

        public MyHandler(CoursewareGrid grid)
        {
            reference = new WeakReference<CoursewareGrid>(grid);
        }

        // 更新ui线程
        public void handleMessage(Message msg)
        {
            CoursewareGrid grid = reference.get();
            super.handleMessage(msg);
            if (grid == null)
            {
                return;
            }
            // Every case uses mProgressDialog, so it must be set through setmProgressDialog before
            // the first message arrives. After 8888 or 9999 it is null until it is set again.
            switch (msg.what)
            {
            case 6666:// 设置进度条最大值
                int total = msg.arg1;
                grid.mProgressDialog.setMax(total);
                break;
            case 7777:// 设置进度条步进值
                int progress = msg.arg1;
                grid.mProgressDialog.setProgress(progress);
                break;
            case 8888:// 上传成功
                Toast.makeText(grid, R.string.toast_upload_success,
                        Toast.LENGTH_SHORT).show();
                grid.mProgressDialog.dismiss();
                grid.mProgressDialog = null;
                // 标记为已上传
                if (!UploadFile.mIsUploaded)
                {
                    // The entry is found through UploadFile.mPosition, so that index must still
                    // point to the courseware being uploaded.
                    CoursewareInfo info = grid.mCoursewareList.get(UploadFile.mPosition);
                    if (info != null)
                    {
                        info.mIsbUpload = true;
                        grid.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 9999:// 上传失败
                Toast.makeText(grid, R.string.toast_upload_fail,
                        Toast.LENGTH_SHORT).show();
                grid.mProgressDialog.dismiss();
                grid.mProgressDialog = null;
                // 标记为未上传
                if (!UploadFile.mIsUploaded)
                {
                    String fileName = (String) msg.obj;
                    // On failure the stored upload flag for the file named in msg.obj is also
                    // rewritten.
                    Utils.markIsUpload(UploadFile.mIsUploaded, fileName);

                    CoursewareInfo info = grid.mCoursewareList.get(UploadFile.mPosition);
                    if (info != null)
                    {
                        info.mIsbUpload = false;
                        grid.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    public ProgressDialog getmProgressDialog()
    {
        return mProgressDialog;
    }

    public void setmProgressDialog(ProgressDialog mProgressDialog)
    {
        this.mProgressDialog = mProgressDialog;
    }

    /**
     * Other code uses this handler to post the 6666 to 9999 messages above.
     */
    public MyHandler getMyHandler()
    {
        return myHandler;
    }

    /**
     * Binds the item menu to one grid index. Row 0 starts an upload and needs a token, row 1
     * renames the item, and row 2 asks to delete it; any other row does nothing.
     */
    private class DialogItemClickListener implements ItemListDialog.ItemClickListener
    {

        int mGridItemIndex = 0;

        DialogItemClickListener(int position)
        {
            mGridItemIndex = position;
        }

        @Override
        public boolean onItemClick(Dialog dialog, int position)
        {
            switch (position)
            {
            case 0:
                if (mToken != null)
                {
                    showPushAlertDialog(mCoursewareList.get(mGridItemIndex));
                } else
                {
                    Utils.ShowNotLoginDialog(CoursewareGrid.this);
                }
                break;
            case 1:
                showRenameDialog(CoursewareGrid.this, mCoursewareList.get(mGridItemIndex));
                break;
            case 2:
                showDeleteAlertDialog(mCoursewareList.get(mGridItemIndex));
                break;
            }

            return true;
        }
    }

    /**
     * Shows mCoursewareList directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private class ImportedListAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mCoursewareList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mCoursewareList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Only newly inflated views get the thumbnail height set; recycled views keep the
            // height they already have.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mCotnext).inflate(R.layout.telvizo_courseware_item, null);
                View hold = convertView.findViewById(R.id.IconViewBody);
                ViewGroup.LayoutParams lp = hold.getLayoutParams();
                if (lp != null)
                {
                    lp.height = mThumbHeight;
                    hold.setLayoutParams(lp);
                }
            }
            ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb_img);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            View delView = convertView.findViewById(R.id.del_btn);
            TextView duration = (TextView) convertView.findViewById(R.id.duration);
            ImageView upload = (ImageView) convertView.findViewById(R.id.uploaded);

            upload.setVisibility(View.GONE);
            if (mIsDelete)
            {
                delView.setVisibility(View.VISIBLE);
            } else
            {
                delView.setVisibility(View.GONE);
            }
            CoursewareInfo info = mCoursewareList.get(position);
            if (info != null)
            {
                // Thumbnails are cached in the database. The first display decodes thumbnail.jpg
                // at mThumbHeight and stores it, and later displays read the stored bitmap. If
                // neither exists, the launcher icon is shown instead.
                Bitmap bmp = mDB.queryCoursewareTableThumbByName(info.mName);
                if (bmp == null)
                {
                    String thumbPath = Utils.RECORD_FOLDER + info.mName + File.separator + "thumbnail.jpg";
                    bmp = Utils.loadBitmap(thumbPath, 0, mThumbHeight, 0);
                    if (bmp != null)
                    {
                        mDB.updateCoursewareTableThumbByPath(info.mName, bmp);
                        thumb.setImageBitmap(bmp);
                    } else
                    {
                        Bitmap cover = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        thumb.setImageBitmap(cover);
                    }
                } else
                {
                    thumb.setImageBitmap(bmp);
                }
                duration.setText(Utils.getDateFormat(info.mDuration));
                name.setText(info.mName);
               
                if (info.mIsbUpload)
                {

                    upload.setVisibility(View.VISIBLE);
                } else
                {

                    upload.setVisibility(View.GONE);
                }
            } else
            {
                thumb.setImageResource(R.drawable.ic_launcher);
            }


            final int pos = position;
            //跳转到课件播放与回顾的详情页面
            convertView.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // In local mode the tap opens the detail screen and saves the position to
                    // UploadFile.mPosition for onActivityResult and MyHandler. In web mode it
                    // opens WebVideoActivity with the entry's token as the id.
                    if (mIsDelete)
                    {
                        showDeleteAlertDialog(mCoursewareList.get(pos));
                    } else
                    {

                        if (param.equals("local"))
                        {
                            Intent intent = new Intent(CoursewareGrid.this, CoursewareGridDetail.class);
                            intent.putExtra("load_file_name", mCoursewareList.get(pos).mName);
                            startActivityForResult(intent, COURSEWARE_DETAIL);
                            UploadFile.mPosition = position;

                        } else if (param.equals("web"))
                        {
                            Intent intent = new Intent(CoursewareGrid.this,WebVideoActivity.class);
                            intent.putExtra("id", mCoursewareList.get(pos).mToken);
                            startActivityForResult(intent, COURSEWARE_DETAIL);
                        }

                    }
                }
            });

            // The application object gives the long-press handler access to the GridActivity
            // instance.
            final MyApplication app = (MyApplication) ((Activity) mCotnext).getApplication();

            convertView.setOnLongClickListener(new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {

                    // The long press acts only in web mode. After confirmation it asks the
                    // GridActivity's request handler to delete the web video by its id. In local
                    // mode it returns false and leaves the long press unconsumed.
                    if (param.equals("web"))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CoursewareGrid.this);
                        builder.setMessage("\u0237\ufffd\ufffd\u027e\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd");
                        builder.setTitle("\ufffd\ufffd\u02be");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                GridActivity gridActivity = app.getGridActivityInstances();
                                String id = mCoursewareList.get(pos).mToken;
                                gridActivity.httpReqHandler.deleteWebVideo(id);
                            }
                        });
                        // The empty listener just lets the dialog close.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        builder.create().show();
                        
                        return true;
                    }
                    return false;
                }
            });

            return convertView;
        }
    }

}
