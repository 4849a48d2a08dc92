/*
 * Fills a list with one row per customer payment, where each entry is a list of strings read by
 * index: 0 payment id, 1 reference, 2 method code, 3 details, 4 status code, 5 date. Tapping the
 * status of a pending row opens a confirmation dialog. On Submit, ApplyAction sends the payment id
 * with two values from DatabaseHandler to a remote script in the background, shows the reply on
 * the tapped view and replaces the screen with a new CustomerPayments fragment. The constructor
 * also registers a static MHandler with WorkService and starts that service when its work thread
 * is null, so POS write results appear as toasts.
 */
package com.zalvorio.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lvrenyang.myprinter.Global;
import lvrenyang.myprinter.WorkService;

public class CustomerPaymentsAdapter extends BaseAdapter {
    public Activity activity;
    private static LayoutInflater inflater = null;
    /**
     * Held by reference, not copied. Each inner list needs at least six entries, because getView
     * reads indices 0 to 5.
     */
    private ArrayList<ArrayList<String>> _walletstatement;
    DatabaseHandler db;
    View row;
    private int lastPosition = -1;
    /**
     * Created in ApplyAction.onPreExecute and cancelled in its onPostExecute; every ApplyAction of
     * this adapter uses this one field.
     */
    ProgressDialog mProgressDialog;
    private static Handler mHandler = null;

    public CustomerPaymentsAdapter(Activity a, ArrayList<ArrayList<String>> walletstatement) {

        this.activity = a;
        this._walletstatement = walletstatement;
        // inflater and mHandler are static, so every new adapter overwrites the ones set by the
        // previous adapter; the previous adapter's handler is taken off WorkService first, so one
        // handler hears each result.
        CustomerPaymentsAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WorkService.delHandler(mHandler);
        mHandler = new MHandler(activity);
        db = new DatabaseHandler(activity);
        WorkService.addHandler(mHandler);
        // The handler is added before the service may be started, and the service is started only
        // while WorkService.workThread is null.
        if (WorkService.workThread == null) {
            Intent intent = new Intent(activity, WorkService.class);
            activity.startService(intent);
        }
    }

    @Override
    public int getCount() {
        return _walletstatement.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the payment list, so row data must be read from
        // _walletstatement.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        row = convertView;
        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so a layout is inflated and its
        // ViewHolder is stored as the tag. Recycled rows reuse that tag instead of calling
        // findViewById again.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.row_customer_payments, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
            Log.d("my", "new row is inflated for listview current position");
        } else {
            holder = (ViewHolder) row.getTag();
            Log.d("my", "row is taken from the holder");
        }

        final List<String> payment = _walletstatement.get(position);

        holder.payment_details.setText("Details : "+payment.get(3));
        holder.reftrno.setText(payment.get(1));
        GradientDrawable drawable = new GradientDrawable();
        // payment.get(4) must be non-null because equals is called on it. "0" means Pending (red), "1"
        // User Verified, and any other value shows Admin Verified.
        holder.status.setText(payment.get(4));
        if (payment.get(4).equals("0")) {
            holder.status.setBackgroundResource(R.color.red);
            holder.status.setText("Pending");
        } else if (payment.get(4).equals("1")) {
            holder.status.setBackgroundResource(R.color.green);
            holder.status.setText("User Verified");
        } else {
            holder.status.setBackgroundResource(R.color.green);
            holder.status.setText("Admin Verified");
        }
        // Method code at index 2: "0" shows Cash, "1" shows Cheque, and any other value shows
        // Other. Like the status, it must be non-null.
        if (payment.get(2).equals("0")) {
            holder.payment_method.setText("Cash");
        } else if (payment.get(2).equals("1")) {
            holder.payment_method.setText("Cheque");
        } else {
            holder.payment_method.setText("Other");
        }

        // The listener is set again on every bind, so a recycled row's status view acts on the
        // payment at its current position, which the final payment variable captures.
        holder.status.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {

                // only pending payments can be confirmed
                if (payment.get(4).equals("0")) {
                    // Index 0 is the payment id that ApplyAction sends to the server.
                    submitAction(v, payment.get(0));
                }
            }
        });

        holder.date.setText(payment.get(5));

        return row;
    }

    public void submitAction(View v, String paymentid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Confirm Collected Payment from Customer ?");

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // v is the tapped status TextView, and ApplyAction later writes the server reply
                // into it.
                new ApplyAction(v).execute(paymentid);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public class ApplyAction extends AsyncTask<String, Void, String> {
        String data;
        View v;

        ApplyAction(View v) {
            this.v = v;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(activity);
            // Set progressdialog title
            mProgressDialog.setTitle("Submit Payment Methods.");
            // Set progressdialog message
            mProgressDialog.setMessage("Submiting...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. The query joins db.getWeb("6"), the first entry of
            // db.getWeb_pin() and the payment id, and the returned string is handed to
            // onPostExecute.
            data = InternetText.getText("https://payments-portal.example/update_cust_pay_status_andro.php?un=" + db.getWeb("6") + "&account_id=" + db.getWeb_pin()[0] + "&payid=" + params[0]);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread: it closes the dialog, puts the raw reply text on the tapped
            // view and turns it green. It then replaces whatever fills frame_container with a new
            // CustomerPayments instance.
            mProgressDialog.cancel();
            ((TextView) v).setText(data);
            ((TextView) v).setBackgroundResource(R.color.green);
            activity.getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new CustomerPayments()).commit();
        }
    }

    static class MHandler extends Handler {
        WeakReference<Activity> mActivity;

        MHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; then no toast is shown.
            Activity theActivity = mActivity.get();
            switch (msg.what) {
                case WorkService.MSG_POS_WRITE_RESULT:
                    // An arg1 of 1 shows Global.toast_success, and any other value shows
                    // Global.toast_fail.
                    boolean bConnectResult = msg.arg1 == 1;
                    if (theActivity != null) {
                        Toast.makeText(theActivity, bConnectResult ? Global.toast_success : Global.toast_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches the five TextViews of one inflated row, so recycled rows skip the lookups.
     */
    public class ViewHolder {
        TextView payment_method;
        TextView payment_details;
        TextView date;
        TextView reftrno;


        TextView status;

        public ViewHolder(View row) {
            date = (TextView) row.findViewById(R.id.date);
            payment_method = (TextView) row.findViewById(R.id.paymentmethod);
            payment_details = (TextView) row.findViewById(R.id.paymentdetails);
            status = (TextView) row.findViewById(R.id.status);
            reftrno = (TextView) row.findViewById(R.id.reftrno);

        }
    }
}
