/*
 * Walks the user down a fixed chain of screens in one container: the first fragment, the second,
 * the third, then the homework query fragment. onFragmentItemClick moves one step forward by
 * adding a breadcrumb label to backLyt and pushing a back-stack entry. A click on backLyt undoes
 * one step by removing the newest label and popping one entry. The query and filter buttons show
 * only on the query screen, and both the query button and the filter's confirm action reload
 * questions through homeWorkQueryFragment.
 */
package com.jalrolix.timeep.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.fragment.HomeWorkQueryFragment;
import com.jalrolix.timeep.custom.fragment.KnowledgeFirstFragment;
import com.jalrolix.timeep.custom.fragment.KnowledgeSecondFragment;
import com.jalrolix.timeep.custom.fragment.KnowledgeThirdFragment;
import com.jalrolix.timeep.custom.view.FilterContainer;

/**
 * 在线作业
 */
public class OnlineWorkFragmentrActivity extends BaseActivity {
	/**
	 * The four screens are created in onCreate and reused by every later replace, so going back
	 * and forward again shows the same instances.
	 */
	private KnowledgeFirstFragment firstFragment;
	private KnowledgeSecondFragment secondFragment;
	private KnowledgeThirdFragment thirdFragment;
	private HomeWorkQueryFragment homeWorkQueryFragment;
	FragmentManager fm;
	private LinearLayout backLyt;
	private FrameLayout fragmentContainerLyt;
	private Button queryBtn, filterBtn;
	private FilterContainer filterContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlineworkfragment);
		// The first fragment is added only when there is no saved state, under tag "ONE" without
		// a back-stack entry, so it is the bottom screen.
			backLyt = (LinearLayout) findViewById(R.id.backLyt);
			fragmentContainerLyt = (FrameLayout) findViewById(R.id.fragmentContainerLyt);
			filterBtn = (Button) findViewById(R.id.filterBtn);
			queryBtn = (Button) findViewById(R.id.queryBtn);
			// Hidden at start because they act only on the query screen, which level 3 opens and
			// where they are made visible.
			filterBtn.setVisibility(View.GONE);
			queryBtn.setVisibility(View.GONE);
			filterContainer = (FilterContainer) findViewById(R.id.filterContainer);
			firstFragment = new KnowledgeFirstFragment();
			secondFragment = new KnowledgeSecondFragment();
			thirdFragment = new KnowledgeThirdFragment();
			homeWorkQueryFragment = new HomeWorkQueryFragment();
			fm = getSupportFragmentManager();
			if (null == savedInstanceState) {
				FragmentTransaction tx = fm.beginTransaction();
				tx.add(R.id.fragmentContainerLyt, firstFragment, "ONE");
				tx.commit();
			}

			backLyt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// The guard stops a click on an empty trail from popping. One label removed
					// pairs with one back-stack pop, so the trail and the stack stay in step. The
					// buttons are hidden after any step back because only the query screen, the
					// deepest, uses them.
					if (backLyt.getChildCount() > 0) {
						backLyt.removeViewAt(backLyt.getChildCount() - 1);
						fm.popBackStack();
						filterBtn.setVisibility(View.GONE);
						queryBtn.setVisibility(View.GONE);
					}
				}
			});
			queryBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					homeWorkQueryFragment.loadQuestion();
				}
			});
			filterContainer
					.setOnFilterSureListener(new FilterContainer.OnFilterSureListener() {

						public void OnFilterSure() {
							homeWorkQueryFragment.loadQuestion();
						}
					});
			filterBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					filterContainer.showContainer();
					filterContainer.setVisibility(View.VISIBLE);
				}
			});
	}

	/**
	 * level is the depth the tapped item leads from: 1 opens the second fragment, 2 the third, 3
	 * the query screen, each as a replace with a back-stack entry. For example, titleStr "Algebra"
	 * appends the label "——>Algebra". The label is added before the switch, so level 4 also gets
	 * one. For any level outside 1 to 4 the transaction is never committed and the screen stays as
	 * it is.
	 */
	public void onFragmentItemClick(String titleStr, int level) {
		TextView title = new TextView(this);
		title.setText("——>" + titleStr);
		title.setTextColor(Color.parseColor("#000000"));
		title.setTextSize(16);
		backLyt.addView(title);

		FragmentTransaction tx = fm.beginTransaction();
		switch (level) {
		case 1:
			tx.replace(R.id.fragmentContainerLyt, secondFragment);
			tx.addToBackStack(null);
			tx.commit();
			break;
		case 2:
			tx.replace(R.id.fragmentContainerLyt, thirdFragment);
			tx.addToBackStack(null);
			tx.commit();
			break;
		case 3:
			tx.replace(R.id.fragmentContainerLyt, homeWorkQueryFragment);
			tx.addToBackStack(null);
			tx.commit();
			queryBtn.setVisibility(View.VISIBLE);
			filterBtn.setVisibility(View.VISIBLE);
			break;
		case 4:
			innerReturn();
			break;
		}
	}

}
