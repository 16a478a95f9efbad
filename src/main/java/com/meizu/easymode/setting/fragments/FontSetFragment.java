/*
 * Lists the font sizes from the fontsize_list string array and shows a check mark on the row the
 * user taps. getData builds one map per size, FontListAdapter binds those maps to rows and keeps
 * every row View it produces, and the click handler records the tapped position and sets the check
 * visibility on those kept rows. The tapped position lives only in this fragment's field and is
 * not stored anywhere else.
 */
package com.meizu.easymode.setting.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.meizu.easymode.setting.R;
import com.meizu.easymodecommon.BlurUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontSetFragment extends Fragment{

    private static final String CHECK_KEY = "checkImg";
    private static final String SIZE_KEY = "size";
    private ArrayList<View> views;
    // The tapped row; -1 until a row is tapped.
    private int selectedPosition = -1;
    /**
     * Built in initView and read by the ListView; onDestroy clears it along with listView.
     */
    private SimpleAdapter listAdapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The layout root must be a FrameLayout, or this cast throws.
        FrameLayout rootView = (FrameLayout)inflater.inflate(R.layout.fontset_view,container,false);
        initView(rootView);
        BlurUtility.setViewPaddingForBlur(rootView, getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        listView = null;
        listAdapter = null;
        super.onDestroy();
    }

    /**
     * Needs the fragment attached, since getData reads resources and the adapter takes
     * getActivity() as its context; views is replaced on each call, so rows from an earlier view
     * are dropped.
     */
    private void initView(View view){
        List<Map<String,Object>> mapList = getData();
        // Holds each row view built so far. FontListAdapter.getView fills it and setSelectView
        // updates the check on each.
        views = new ArrayList<View>(mapList.size());
        listAdapter = new FontListAdapter(getActivity(),
                                          mapList,
                                          R.layout.fontset_item,
                                          new String[]{SIZE_KEY,CHECK_KEY},
                                          new int[]{R.id.fontsize_text,R.id.fontsize_check});
        listView = (ListView) view.findViewById(R.id.fontsize_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new FontSetFragment.ListViewClickHandler());
    }

    /**
     * Each map holds the size text under SIZE_KEY and one shared checkbox drawable under
     * CHECK_KEY, so every row binds the same image and getView alone decides whether it is
     * visible. An empty array gives an empty list and an empty ListView.
     */
    private List<Map<String,Object>> getData(){
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        String fontArr[] = getResources().getStringArray(R.array.fontsize_list);

        int len = fontArr.length;
        for(int i=0;i<len;++i){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put(SIZE_KEY,fontArr[i]);
            map.put(CHECK_KEY, android.R.drawable.checkbox_on_background);
            list.add(map);
        }
        return list;
    }

    /**
     * SimpleAdapter binds the text and image from each map; this subclass adds row tracking and
     * the check visibility.
     */
    private class FontListAdapter extends SimpleAdapter{
        private FontListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With selectedPosition still -1, no position matches, so every check is hidden until
            // the first tap.
            View view = super.getView(position, convertView, parent);
            // A recycled convertView comes back as a View already recorded, so each distinct View
            // is stored once, at the end. A recycled row may show another position than before,
            // so its check follows the tapped position.
            if(!views.contains(view))
                views.add(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.fontsize_check);
            imageView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }

    private class ListViewClickHandler implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setSelectView(position);
        }
    }

    /**
     * For example, tapping position 2 sets selectedPosition to 2; a kept View that the list now
     * maps to position 2 shows its check, and all the others hide theirs.
     */
    private void setSelectView(int position){
        // Rows not built yet get their check in getView, so only the built rows are updated here.
        selectedPosition = position;
        int len = views.size();
        for(int i=0;i<len;++i){
            View view = views.get(i);
            ImageView imageView = (ImageView) view.findViewById(R.id.fontsize_check);
            // getPositionForView maps a kept View to the position it currently shows, since
            // recycling can move a View from one position to another.
            if(position == listView.getPositionForView(view)){
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
