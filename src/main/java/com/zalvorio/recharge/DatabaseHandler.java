package com.zalvorio.recharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zalvorio.recharge.info.Info_op_type;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's store: the settings of the setup download, operator types, operators, VMNs, banks and
 * the logo, and the user's own values (mode, chosen VMN, web id and password, app PIN).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public static final int LOGO_HEIGHT = 120;
	public static final int LOGO_WIDTH = 360;

	private static final String DATABASE_NAME = "recharge.db";
	private static final int DATABASE_VERSION = 1;

	// names of the user's own values in table app
	private static final String URL_CODE = "url_code";
	private static final String LOGO = "logo";
	private static final String MODE = "mode";
	private static final String VMN = "vmn";
	private static final String WEB_ID = "web_id";
	private static final String WEB_PASSWORD = "web_password";
	private static final String APP_PIN = "app_pin";

	private final Context context;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE web (key TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE optype (id INTEGER, val TEXT, name TEXT)");
		db.execSQL("CREATE TABLE operator (name TEXT, code TEXT, type_id TEXT, logo TEXT)");
		db.execSQL("CREATE TABLE vmn (id INTEGER PRIMARY KEY, number TEXT)");
		db.execSQL("CREATE TABLE bank (code TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String getApp(String name, String unset) {
		return first(unset, "SELECT value FROM app WHERE name = ?", name);
	}

	private void setApp(String name, String value) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("value", value);
		getWritableDatabase().insertWithOnConflict("app", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private String[] column(String sql, String... args) {
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			String[] out = new String[c.getCount()];
			for (int i = 0; c.moveToNext(); i++) {
				out[i] = c.getString(0);
			}
			return out;
		} finally {
			c.close();
		}
	}

	/** The first value the query finds, or unset when it finds none. */
	private String first(String unset, String sql, String... args) {
		String[] v = column(sql, args);
		return v.length == 0 || v[0] == null ? unset : v[0];
	}

	/** Logs what the store holds. */
	public void getLog() {
		Log.d("DatabaseHandler", "settings=" + column("SELECT key FROM web").length + " operators="
				+ column("SELECT name FROM operator").length + " mode=" + getMode());
	}

	public void setURLCode(String url) {
		setApp(URL_CODE, url);
	}

	public String getURLCode() {
		return getApp(URL_CODE, "");
	}

	/** A setting of the download, or the literal "" when it is not set. */
	public String getWeb(String key) {
		String v = first("", "SELECT value FROM web WHERE key = ?", key);
		return v.length() == 0 ? "" : v;
	}

	/** Stores the config download: settings, logo, VMNs and banks. */
	public void setInit(String xml) {
		Document doc = new XMLParser().getDomElement(xml);
		replace(doc, "web", "SETTING", "key", "KEY", "value", "VALUE");
		replace(doc, "vmn", "VMN", "number", "NUMBER");
		replace(doc, "bank", "BANK", "code", "BANKCODE", "name", "BANKNAME");
		setApp(LOGO, new XMLParser().getValue(doc.getDocumentElement(), "LOGO"));
	}

	/** Stores the operators download. */
	public void setInit2(String xml) {
		replace(new XMLParser().getDomElement(xml), "operator", "OPERATOR", "name", "OPNAME", "code", "OPCODE",
				"type_id", "TYPEID", "logo", "LOGO");
	}

	/** Stores the operator types download. */
	public void setInit3(String xml) {
		replace(new XMLParser().getDomElement(xml), "optype", "OPTYPE", "id", "ID", "val", "VALUE", "name", "NAME");
	}

	/** Replaces the rows of table by one row an element, each column read from the tag after it. */
	private void replace(Document doc, String table, String element, String... columnTags) {
		XMLParser parser = new XMLParser();
		NodeList nl = doc.getElementsByTagName(element);
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(table, null, null);
			for (int i = 0; i < nl.getLength(); i++) {
				ContentValues v = new ContentValues();
				for (int k = 0; k < columnTags.length; k += 2) {
					v.put(columnTags[k], parser.getValue((Element) nl.item(i), columnTags[k + 1]));
				}
				db.insert(table, null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The web account id and password; "" each when unset. */
	public String[] getWeb_pin() {
		return new String[] { getApp(WEB_ID, ""), getApp(WEB_PASSWORD, "") };
	}

	public void changeWebPin(String id, String password) {
		setApp(WEB_ID, id);
		setApp(WEB_PASSWORD, password);
	}

	public String getAppPin() {
		return getApp(APP_PIN, "");
	}

	public void setAppPin(String pin) {
		setApp(APP_PIN, pin);
	}

	public String getLogo() {
		return getApp(LOGO, "");
	}

	/** "1" SMS, "2" GPRS. */
	public String getMode() {
		return getApp(MODE, "2");
	}

	public void setMode(String mode) {
		setApp(MODE, mode);
	}

	public String[] getVmns() {
		return column("SELECT number FROM vmn ORDER BY id");
	}

	/** The chosen VMN as its 1-based radio id. */
	public int getVmnId() {
		return Integer.parseInt(getApp(VMN, "1"));
	}

	public void setVmn(String id) {
		setApp(VMN, id);
	}

	public String getVmn() {
		return first("", "SELECT number FROM vmn WHERE id = ?", "" + getVmnId());
	}

	public static void sendSMS(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	public String getCode(String opname) {
		return first("", "SELECT code FROM operator WHERE name = ?", opname);
	}

	/** The operator's logo url, or the literal "N/A" when it has none. */
	public String getOpLogo(String opname) {
		String v = first("", "SELECT logo FROM operator WHERE name = ?", opname);
		return v.length() == 0 || v.equals("N/A") ? "N/A" : v;
	}

	public ArrayList<Info_op_type> getOptypearr() {
		ArrayList<Info_op_type> list = new ArrayList<Info_op_type>();
		Cursor c = getReadableDatabase().rawQuery("SELECT id, val, name FROM optype ORDER BY id", null);
		try {
			while (c.moveToNext()) {
				Info_op_type t = new Info_op_type();
				t.op_id(c.getInt(0));
				t.op_val(c.getString(1));
				t.op_name(c.getString(2));
				list.add(t);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public String[] getOperator(String typeId) {
		return column("SELECT name FROM operator WHERE type_id = ? ORDER BY rowid", typeId);
	}

	/** The names of the banks a fund request can go to. */
	public String[] getFundRequest() {
		return column("SELECT name FROM bank ORDER BY rowid");
	}

	public String getBankCodeByName(String name) {
		return first("", "SELECT code FROM bank WHERE name = ?", name);
	}

	public void alert(String s) {
		Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		View v = toast.getView();
		v.setBackgroundColor(Color.parseColor("#024486"));
		toast.show();
	}
}
