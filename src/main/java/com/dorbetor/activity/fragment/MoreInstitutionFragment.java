/*
 * Switches between two InstitutionFragment2 lists inside one container using a checkbox: checked
 * shows the list tagged 13 with a by-type title, unchecked shows the list tagged 14 with a by-area
 * title. Each switch replaces the child fragment and swaps the checkbox background for day or
 * night mode. onResume reapplies colours and backgrounds through setMyStyle, so a mode change made
 * elsewhere is picked up.
 */
package com.dorbetor.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CommonUtils;

@SuppressLint("ValidFragment")
public class MoreInstitutionFragment extends Fragment {
	public static final String MTAG = "mtag";
	private View lay;
	private TextView title;
	private CheckBox checkBox;
	/**
	 * Created on first use and reused afterwards, so switching back shows the same instance with
	 * fresh arguments.
	 */
	private InstitutionFragment2 fragment_sys = null;
	private InstitutionFragment2 fragment_area = null;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.more_institution, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setMyStyle();
	}

	public void initView(View view) {
		checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		lay = view.findViewById(R.id.lay);
		title = (TextView) view.findViewById(R.id.title);
		// The listener is only installed on Jelly Bean and later; on older versions toggling the
		// box neither swaps the list nor changes the title.
		if (CommonUtils.isUpJELLY_BEAN()) {
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						showFragment(0);
						title.setText("按类型");
						if (StyleManager.getInstance().isNightMode()) {
							checkBox.setBackgroundResource(R.drawable.switch_on_type_night);
						} else{
							checkBox.setBackgroundResource(R.drawable.switch_on_type);
						}
					} else {
						showFragment(1);
						title.setText("按区域");
						if (StyleManager.getInstance().isNightMode()) {
							checkBox.setBackgroundResource(R.drawable.switch_on_area_night);
						} else{
							checkBox.setBackgroundResource(R.drawable.switch_on_area);
						}
					}
				}
			});
		}
		// The type list is shown directly first; setChecked(true) then fires the listener only if
		// the box was unchecked, which repeats showFragment(0) and sets the title.
		showFragment(0);
		checkBox.setChecked(true);
	}

	/**
	 * pos 0 and 1 are the only handled values; anything else leaves the container unchanged. The
	 * MTAG argument, 13 or 14, is rewritten on every call before the replace is committed.
	 */
	public void showFragment(int pos) {
		if (pos == 0) {
			if (fragment_sys == null) {
				fragment_sys = new InstitutionFragment2();
			}
			Bundle bundle = new Bundle();
			bundle.putInt(MTAG, 13);
			fragment_sys.setArguments(bundle);
			getChildFragmentManager().beginTransaction().replace(R.id.fragment_lay, fragment_sys).commit();
		} else if (pos == 1) {
			if (fragment_area == null) {
				fragment_area = new InstitutionFragment2();
			}
			Bundle bundle = new Bundle();
			bundle.putInt(MTAG, 14);
			fragment_area.setArguments(bundle);
			getChildFragmentManager().beginTransaction().replace(R.id.fragment_lay, fragment_area).commit();
		}
	}

	private void setMyStyle() {
		if (StyleManager.getInstance().isNightMode()) {
			if (checkBox.isChecked()) {
				checkBox.setBackgroundResource(R.drawable.switch_on_type_night);
			} else {
				checkBox.setBackgroundResource(R.drawable.switch_on_area_night);
			}
			title.setTextColor(Color.parseColor("#707f90"));
			lay.setBackgroundResource(R.drawable.bg_night_p2);
		} else {
			if (checkBox.isChecked()) {
				checkBox.setBackgroundResource(R.drawable.switch_on_type);
			} else {
				checkBox.setBackgroundResource(R.drawable.switch_on_area);
			}
			title.setTextColor(Color.parseColor("#999999"));
			lay.setBackgroundResource(R.drawable.white);
		}
	}
}
