/*
 * Shows a grid of utility operators fetched from a remote script, with a loading panel of three
 * bouncing labels while the request runs. onCreateView shows the panel, starts waveAnimation and
 * runs Get_Operator. Its onPostExecute hides the panel, stops the animators, parses each OPERATORS
 * element into a list of ID, OPNAME, IMG and CODE, and binds op_list to the grid through
 * ImageAdaptor. A grid tap passes those four values as arguments to a new
 * FragmentUtilityRechargesform that replaces frame_container. An unusable reply is passed to
 * db.alert instead.
 */
package com.zalvorio.recharge;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FragmentUtilityRecharges extends Fragment {
    public static String currentScreen;
    /**
     * Each entry holds four strings in the order ID, OPNAME, IMG, CODE. ImageAdaptor and the
     * grid's click handler both read this same list by index, so grid positions match its entries.
     */
    List<List<String>> op_list;
    private ObjectAnimator waveThreeAnimator;
    private ObjectAnimator waveTwoAnimator;
    private ObjectAnimator waveOneAnimator;
    private TextView hangoutTvOne;
    private TextView hangoutTvTwo;
    private TextView hangoutTvThree;

    GridView grid_op;
    DatabaseHandler db;
    LinearLayout layout_recharge_processing;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_utility_recharges_operators, container, false);
        db = new DatabaseHandler(getActivity());
        op_list = new ArrayList<>();
        grid_op = (GridView) rootView.findViewById(R.id.grid_op);

        hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
        hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
        hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
        layout_recharge_processing = (LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);

        // The panel is shown and the animation started before the request is launched; both are
        // undone only in Get_Operator.onPostExecute.
        layout_recharge_processing.setVisibility(View.VISIBLE);
        waveAnimation();
        new Get_Operator().execute();
        return rootView;
    }

    public void waveAnimationCancel() {
        // Does nothing unless waveAnimation has created all three animators. Listeners are removed
        // after cancel, so no callback remains on the stopped animators.
        if (waveOneAnimator != null && waveTwoAnimator != null && waveThreeAnimator != null) {
            waveOneAnimator.cancel();
            waveOneAnimator.removeAllListeners();
            waveTwoAnimator.cancel();
            waveTwoAnimator.removeAllListeners();
            waveThreeAnimator.cancel();
            waveThreeAnimator.removeAllListeners();
        }
    }

    // three labels bouncing one after another while the operators load
    public void waveAnimation() {
        // Each label moves 40 px up from its resting place in 300 ms and back, repeating forever,
        // so one bounce takes 600 ms. The start delays of 100 ms and 200 ms below put labels two
        // and three behind label one, which makes the wave. The X target of 0 keeps each label
        // from moving sideways.
        PropertyValuesHolder hangoutTvOneY = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder hangoutTvOneX = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
        waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne, hangoutTvOneX, hangoutTvOneY);
        waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveOneAnimator.setDuration(300);
        waveOneAnimator.start();
        PropertyValuesHolder hangoutTvTwoY = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder hangoutTvTwoX = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
        waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo, hangoutTvTwoX, hangoutTvTwoY);
        waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveTwoAnimator.setDuration(300);
        waveTwoAnimator.setStartDelay(100);
        waveTwoAnimator.start();
        PropertyValuesHolder hangoutTvThreeY = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y, -40);
        PropertyValuesHolder hangoutTvThreeX = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X, 0f);
        waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree, hangoutTvThreeX, hangoutTvThreeY);
        waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveThreeAnimator.setDuration(300);
        waveThreeAnimator.setStartDelay(200);
        waveThreeAnimator.start();
    }

    public class Get_Operator extends AsyncTask<Void, Void, String> {
        String text;
        String url;

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the UI thread. The reply is kept in the text field, and onPostExecute reads
            // that field rather than its result argument, which holds the same string.
            url = "https://payments-portal.example/get_liasoningoperators.php";
            text = InternetText.getText(url);
            return text;
        }

        @Override
        protected void onPostExecute(String result) {

            // The panel is hidden and the animators stopped before the reply is checked, so both
            // happen on success and on failure alike.
            layout_recharge_processing.setVisibility(View.GONE);
            waveAnimationCancel();
            // text must be non-null here. A reply is used only if it is not the connection-failure
            // message, is not empty and does not contain the no-data marker; any other reply goes
            // to db.alert.
            if (!text.equals("Check Internet Connection...") && !text.equals("") && !text.contains("NO DATA FUOUND")) {

                XMLParser parser = new XMLParser();

                // Every OPERATORS element in the parsed reply, in document order, yields one grid
                // cell. The order in which the four values are added fixes the indices that
                // getView and the click handler read.
                NodeList nl = parser.getDomElement(text).getElementsByTagName("OPERATORS");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    List<String> temp = new ArrayList<String>();
                    temp.add(parser.getValue(e, "ID"));
                    temp.add(parser.getValue(e, "OPNAME"));
                    temp.add(parser.getValue(e, "IMG"));
                    temp.add(parser.getValue(e, "CODE"));

                    op_list.add(temp);
                }
                ImageAdaptor adapter_img = new ImageAdaptor(getActivity(), op_list);
                grid_op.setAdapter(adapter_img);
                grid_op.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Log.d("success", "Enter in item on click listener");
                        Bundle bu = new Bundle();
                        // position indexes op_list directly because the adapter shows that same
                        // list. The four values reach the form under the keys opid, opname, opimg
                        // and opcode.
                        bu.putString("opid", op_list.get(position).get(0));
                        bu.putString("opname", op_list.get(position).get(1));
                        bu.putString("opimg", op_list.get(position).get(2));
                        bu.putString("opcode", op_list.get(position).get(3));
                        // Sets MainActivity1Fragment.currentScreen before the swap, not this
                        // class's own currentScreen field.
                        MainActivity1Fragment.currentScreen = "utilityoperator_form";
                        FragmentUtilityRechargesform fragment = new FragmentUtilityRechargesform();
                        fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container, fragment).commit();
                    }
                });

            } else {

                db.alert(text);
            }
        }
    }

    public class ImageAdaptor extends BaseAdapter {

        /**
         * Holds the caller's list itself, not a copy, so it sees exactly the entries in op_list.
         */
        List<List<String>> loacal_op_list = null;
        Context context = null;

        public ImageAdaptor(Context _context, List<List<String>> _op_list) {
            context = _context;
            loacal_op_list = _op_list;
        }

        @Override
        public int getCount() {
            return loacal_op_list.size();
        }

        @Override
        public Object getItem(int i) {

            return i;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Log.i("", "in get view offfff.");
            View gridView = view;

            // A recycled cell is reused, and a new cell is inflated only when the grid passes
            // null. The child views are looked up again on every call.
            if (gridView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                gridView = inflater.inflate(R.layout.cell_option1, viewGroup,
                        false);
            }

            List<String> list = loacal_op_list.get(i);


            TextView lbl_name = (TextView) gridView.findViewById(R.id.lbl_name);
            ImageView img_child = (ImageView) gridView
                    .findViewById(R.id.img_child);
            TextView textView = (TextView) gridView.findViewById(R.id.myImageViewText);


            lbl_name.setText(loacal_op_list.get(i).get(1));

            // Index 2 is the image address. A non-empty value is loaded by Picasso and fitted to
            // img_child's size, and an empty one shows the no_operator_available drawable. It must
            // be non-null, because length() is called on it.
            if (loacal_op_list.get(i).get(2).length() > 0) {
                Picasso.with(getActivity()).load(loacal_op_list.get(i).get(2)).fit().into(img_child);
            } else {
                img_child.setImageResource(R.drawable.no_operator_available);
            }

            return gridView;
        }

    }

}
