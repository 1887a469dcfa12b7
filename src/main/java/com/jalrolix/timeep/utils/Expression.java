/*
 * Shows a dialog with a 6-column grid of 60 emoticon images and, when one is tapped, appends its
 * bracketed phrase to the given EditText with the image drawn over that text. MyDialog builds the
 * grid through createGridView, whose adapter holds the drawable names bq1 to bq60. The click
 * handler maps the tapped grid position to the same index in the list parsed from expressionJson.
 * That mapping holds only while the JSON entries keep the same order as the bq names, so entry N-1
 * describes drawable bqN. The dialog and the last inserted span are kept in fields shared between
 * MyDialog and its click handler.
 */
package com.jalrolix.timeep.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.Bq;
import com.jalrolix.timeep.dialog.ExpressionDialog;

import java.util.ArrayList;
import java.util.List;

public class Expression {
	private SpannableString spannableString;
	String  name="";
	Context context;
	private ExpressionDialog builder;
	private GifOpenHelper gifOpenHelper;//浏览GIF动画的工具包
	private EditText et;
	/**
	 * Sixty entries in id order 1 to 60; the click handler reads each phrase by list index, so
	 * index 0 must be id 1 (drawable bq1), index 59 must be id 60, and so on. Only the phrase of
	 * each entry is read in this class.
	 */
	private static String expressionJson ="["+
			"{'id':1,'phrase':'[呵呵]','url':'bq1.gif'},"+
			"{'id':2,'phrase':'[嘻嘻]','url':'bq2.gif'}, {'id':3,'phrase':'[哈哈]','url':'bq3.gif'},"+
			"{'id':4,'phrase':'[可爱]','url':'bq4.gif'},"+
			"{'id':5,'phrase':'[可怜]','url':'bq5.gif'},"+
			"{'id':6,'phrase':'[挖鼻孔]','url':'bq6.gif'}, {'id':7,'phrase':'[吃惊]','url':'bq7.gif'},"+
			"{'id':8,'phrase':'[害羞]','url':'bq8.gif'}, {'id':9,'phrase':'[挤眼]','url':'bq9.gif'},"+
			"{'id':10,'phrase':'[闭嘴]','url':'bq10.gif'},"+
			"{'id':11,'phrase':'[鄙视]','url':'bq11.gif'},"+
			"{'id':12,'phrase':'[爱你]','url':'bq12.gif'},"+
			"{'id':13,'phrase':'[流泪]','url':'bq13.gif'},"+
			"{'id':14,'phrase':'[偷笑]','url':'bq14.gif'},"+
			"{'id':15,'phrase':'[亲亲]','url':'bq15.gif'},"+
			"{'id':16,'phrase':'[生病]','url':'bq16.gif'}, "+
			"{'id':17,'phrase':'[开心]','url':'bq17.gif'},"+
			"{'id':18,'phrase':'[懒得理你]','url':'bq18.gif'}, "+
			"{'id':19,'phrase':'[左哼哼]','url':'bq19.gif'},"+
			"{'id':20,'phrase':'[右哼哼]','url':'bq20.gif'},"+
			"{'id':21,'phrase':'[嘘]','url':'bq21.gif'},"+
			"{'id':22,'phrase':'[衰]','url':'bq22.gif'},"+
			"{'id':23,'phrase':'[委屈]','url':'bq23.gif'},"+
			"{'id':24,'phrase':'[吐]','url':'bq24.gif'},"+
			"{'id':25,'phrase':'[打哈欠]','url':'bq25.gif'},"+
			"{'id':26,'phrase':'[抱抱]','url':'bq26.gif'}, "+
			"{'id':27,'phrase':'[怒]','url':'bq27.gif'},"+
			"{'id':28,'phrase':'[疑问]','url':'bq28.gif'},"+
			"{'id':29,'phrase':'[馋嘴]','url':'bq29.gif'},"+
			"{'id':30,'phrase':'[拜拜]','url':'bq30.gif'},"+
			"{'id':31,'phrase':'[思考]','url':'bq31.gif'},"+
			"{'id':32,'phrase':'[汗]','url':'bq32.gif'}, "+
			"{'id':33,'phrase':'[困]','url':'bq33.gif'},"+
			"{'id':34,'phrase':'[睡觉]','url':'bq34.gif'},"+
			"{'id':35,'phrase':'[钱]','url':'bq35.gif'},"+
			"{'id':36,'phrase':'[失望]','url':'bq36.gif'},"+
			"{'id':37,'phrase':'[酷]','url':'bq37.gif'},"+
			"{'id':38,'phrase':'[花心]','url':'bq38.gif'},"+
			"{'id':39,'phrase':'[哼]','url':'bq39.gif'},"+
			"{'id':40,'phrase':'[鼓掌]','url':'bq40.gif'}, "+
			"{'id':41,'phrase':'[晕]','url':'bq41.gif'},"+
			"{'id':42,'phrase':'[悲伤]','url':'bq42.gif'}, "+
			"{'id':43,'phrase':'[抓狂]','url':'bq43.gif'},"+
			"{'id':44,'phrase':'[黑线]','url':'bq44.gif'}, "+
			"{'id':45,'phrase':'[阴脸]','url':'bq45.gif'},"+
			"{'id':46,'phrase':'[怒骂]','url':'bq46.gif'}, "+
			"{'id':47,'phrase':'[心]','url':'bq47.gif'},"+
			"{'id':48,'phrase':'[伤心]','url':'bq48.gif'},"+
			"{'id':49,'phrase':'[猪头]','url':'bq49.gif'},"+
			"{'id':50,'phrase':'[OK]','url':'bq50.gif'},"+
			"{'id':51,'phrase':'[耶]','url':'bq51.gif'},"+
			"{'id':52,'phrase':'[good]','url':'bq52.gif'},"+
			"{'id':53,'phrase':'[不要]','url':'bq53.gif'},"+
			"{'id':54,'phrase':'[赞]','url':'bq54.gif'}, "+
			"{'id':55,'phrase':'[来]','url':'bq55.gif'},"+
			"{'id':56,'phrase':'[弱]','url':'bq56.gif'},"+
			"{'id':57,'phrase':'[蜡烛]','url':'bq57.gif'},"+
			"{'id':58,'phrase':'[钟]','url':'bq58.gif'}, "+
			"{'id':59,'phrase':'[蛋糕]','url':'bq59.gif'},"+
			"{'id':60,'phrase':'[话筒]','url':'bq60.gif'}]";
	private int[] imageIds = new int[60];



	/**
	 * Keeps the context for resource lookups and the dialog, and the EditText that receives the
	 * chosen emoticon; MyDialog must be called to show the picker.
	 */
	public Expression(Context context,EditText et) {
		this.context = context;
		this.et=et;
		gifOpenHelper=new GifOpenHelper();
	}

	/**
	 * Creates a new dialog on each call, shows it, and then registers the grid's click listener;
	 * each tap inserts one emoticon and dismisses the dialog.
	 */
	public  void  MyDialog(){
		builder = new ExpressionDialog(context);
		GridView gridView=createGridView();
		builder.addContentDetailView(gridView);
		builder.show();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				//将表情JSON解析为表情列表
				List<Bq> list= GsonUtils.jsonToList(expressionJson,Bq.class);
				// The adapter item is the drawable name, e.g. position 0 gives "bq1" and position
				// 59 gives "bq60".
				String bqname = (String) parent.getItemAtPosition(position);
				String packageName = context.getApplicationInfo().packageName;
				// Resolves the drawable by name at run time; if no drawable of that name exists
				// the id is 0 and getDrawable throws Resources.NotFoundException. The cast to
				// BitmapDrawable below throws if the resource is another drawable type.
				int resId=context.getResources().getIdentifier(bqname,"drawable",packageName);
				//根据资源id获取Drawable图片
				Drawable drawable = context.getResources().getDrawable(resId);
				//将图片drawable转化为BitmapDrawable对象
				BitmapDrawable bd = (BitmapDrawable)drawable;
				//利用BitmapDrawable得到Bitmap位图对象
				Bitmap bitmap = bd.getBitmap();
				//根据得到的Bitmap位图对象创建成一个ImageSpan对象
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				//通过ImageSpan对象对新建的SpannableString对象全部Span
				String name= list.get(position).getPhrase().trim();
				Log.i("aa", "name="+name);
				// For example position 49 resolves drawable bq50 and list entry 49, whose phrase
				// is "[OK]"; the span's text is that phrase, so the EditText's text gains "[OK]"
				// while the image is drawn over it.
				spannableString = new SpannableString (name);
				// The image covers every character from 0 to the phrase length;
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after it out of the
				// span.
				spannableString.setSpan(imageSpan,0,name.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				et.append(spannableString);
				builder.dismiss();
			}});
	}

	/**
	 * GridView适配器
	 *
	 */
	public class GridViewAdapter extends BaseAdapter {
		/**
		 * Drawable resource names, one per cell; getItem returns these strings, which the click
		 * handler reads back by position.
		 */
		private List<String> mDataList;
		private Context mContext;
		public GridViewAdapter(Context mContext,List<String> mDataList) {
			this.mDataList = mDataList;
			this.mContext = mContext;
		}

		public int getCount() {
			return mDataList.size();
		}

		public Object getItem(int position) {
			return mDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the grid passes one in and inflates expression_item only for new
		 * cells, then looks up the drawable named at this position and shows it in the item's
		 * image view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(mContext);
				convertView = layoutInflater.inflate(
						R.layout.expression_item, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
			String name = mDataList.get(position);
			String packageName = mContext.getApplicationInfo().packageName;
			int id=mContext.getResources().getIdentifier(name,"drawable",packageName);

			Drawable drawable= context.getResources().getDrawable(id);
			imageView.setImageDrawable(drawable);
			return convertView;
		}
	}


	/**
	 * The loop runs i = 1 to 60, giving 60 cells, which fill 10 rows at 6 per row. The spacing
	 * values and the height of 100 are plain pixel counts, not dp.
	 */
	private GridView createGridView() {
		// 创建GridView
		GridView gridView = new GridView(context);
		List<String> data = new ArrayList();
		for(int i=1;i<61;i++){
			data.add("bq"+i);
		}
		GridViewAdapter adapter= new GridViewAdapter(context,data);


		gridView.setAdapter(adapter);

		gridView.setNumColumns(6);
		// 设置GridView的参数
		gridView.setBackgroundColor(Color.WHITE);
		gridView.setHorizontalSpacing(5);
		gridView.setVerticalSpacing(40);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		gridView.setGravity(Gravity.CENTER);
		return gridView;
	}


}
