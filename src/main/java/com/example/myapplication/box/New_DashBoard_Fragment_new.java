/*
 * Runs a number-betting dashboard. On creation it reads the user id from the "signup" preferences,
 * wires ten digit images to a bid dialog and starts MyTask, whose response get_data turns into the
 * period label, the per-number amount list and a countdown that setdate keeps rescheduling every
 * second on the shared Timer. Submitting a bid copies period, number and amount into fields.
 * MyTaskBalance then fetches the wallet balance and starts MyTaskBiding only if the amount fits.
 * get_data_biding reports the outcome. The tasks read those fields when they run, so the fields
 * must be set before each task executes.
 */
package com.example.myapplication.box;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.myapplication.Adapter.Dashboard_Adapter;
import com.example.myapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class New_DashBoard_Fragment_new extends Fragment {
	LinearLayout add_layout, result_layout, jackport_layout, home_layout, team_layout;
	TextView time_txt, period_txt;
	ImageView walletimg, img1, img0, img2, img3, img4, img5, img6, img7, img8, img9;
	Dashboard_Adapter adapter;
	ListView lv;
	String wallet = "";
	/**
	 * Parsed integer form of the entered amount, compared against the fetched balance in
	 * MyTaskBalance.onPostExecute.
	 */
	int bid_amount = 0;
	/**
	 * Raw amount text exactly as typed, sent unchanged as the amount query parameter.
	 */
	String amount;
	/**
	 * One Timer shared by every countdown tick; each scheduled task fires once after 1000 ms and
	 * the chain continues only because setdate schedules the next tick.
	 */
	Timer timer;
	/**
	 * periodid, selectednumbers and amount are written by the submit handler and read later by
	 * MyTaskBiding on its background thread.
	 */
	String periodid, selectednumbers,userid,email,image;
	SharedPreferences pref;
	SharedPreferences.Editor prefedit;

	/**
	 * Unit price for the multiplier; because it is a field, a newly opened dialog starts with
	 * whichever chip was pressed last, e.g. 50 after the fifty button.
	 */
	int press_amt = 10;
	/**
	 * Holds the ten amounts in the order Number1 to Number9 followed by Number0.
	 */
	String[] amount_arr = null;
	FragmentManager fm;
	public String bal1 ="";

	public String getBal1() {
		return bal1;
	}

	public void setBal1(String bal1) {
		this.bal1 = bal1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.new_dashboard_fragment_new, container,
				false);


		// Only on API 23 and later, the window stops using a translucent status bar and draws its
		// own background so the colour can be applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// clear FLAG_TRANSLUCENT_STATUS flag:
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
		}

		// userid is read once here and reused by all three network tasks for the lifetime of this
		// view.
		pref = getActivity().getSharedPreferences("signup", Context.MODE_PRIVATE);
		email = pref.getString("emailid", "");
		userid = pref.getString("userid", "");

		image = pref.getString("images", "");

		img0 = v.findViewById(R.id.img0);
		img1 = v.findViewById(R.id.img1);
		img2 = v.findViewById(R.id.img2);
		img3 = v.findViewById(R.id.img3);
		img4 = v.findViewById(R.id.img4);
		img5 = v.findViewById(R.id.img5);
		img6 = v.findViewById(R.id.img6);
		img7 = v.findViewById(R.id.img7);
		img8 = v.findViewById(R.id.img8);
		img9 = v.findViewById(R.id.img9);
		time_txt = v.findViewById(R.id.time_txt);
		period_txt = v.findViewById(R.id.period_txt);
		lv = v.findViewById(R.id.lv);

		// Each digit image passes its own digit, and the "game1" preference is read at click time,
		// so a value stored after view creation is still picked up.
		img0.setOnClickListener(v1 -> {
			bidDialog("0", pref.getString("game1", ""));
		});
		img1.setOnClickListener(v12 -> {
			bidDialog("1", pref.getString("game1", ""));
		});
		img2.setOnClickListener(v13 -> {
			bidDialog("2", pref.getString("game1", ""));
		});
		img3.setOnClickListener(v14 -> {
			bidDialog("3", pref.getString("game1", ""));
		});
		img4.setOnClickListener(v15 -> {
			bidDialog("4", pref.getString("game1", ""));
		});
		img5.setOnClickListener(v16 -> {
			bidDialog("5", pref.getString("game1", ""));
		});
		img6.setOnClickListener(v17 -> {
			bidDialog("6", pref.getString("game1", ""));
		});
		img7.setOnClickListener(v18 -> {
			bidDialog("7", pref.getString("game1", ""));
		});
		img8.setOnClickListener(v19 -> {
			bidDialog("8", pref.getString("game1", ""));
		});
		img9.setOnClickListener(v110 -> {
			bidDialog("9", pref.getString("game1", ""));
		});


		// The timer must exist before MyTask finishes, because get_data schedules the first
		// countdown tick on it.
		timer = new Timer();
		// The request runs off the UI thread; get_data is reached through onPostExecute, so view
		// updates happen on the UI thread.
		new MyTask().execute();

		return v;
	}


	// Biding Dialog Box
	private void bidDialog(String number, String gameid) {

		// Builds a bottom-anchored bid dialog on each click; its buttons adjust the multiplier and
		// amount, and submit hands the values to the balance check.
		final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.biding_dialog_box);
		dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

		final EditText number_et = dialog.findViewById(R.id.number_et);
		TextView submit_btn = dialog.findViewById(R.id.submit_btn);

		final TextView multi_txt = dialog.findViewById(R.id.multi_txt);

		TextView minus_btn = dialog.findViewById(R.id.minus_btn);
		TextView plus_btn = dialog.findViewById(R.id.plus_btn);

		TextView ten_btn = dialog.findViewById(R.id.ten_btn);
		TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
		TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
		TextView five_hundered_btn = dialog.findViewById(R.id.five_hundered_btn);
		TextView thousand_btn = dialog.findViewById(R.id.thousand_btn);
		TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

		CircleImageView s_img = dialog.findViewById(R.id.s_img);


		minus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Parses the multiplier text, so the layout must start it as an integer; the
				// multiplier never drops below 1, e.g. 2 with press_amt 10 becomes 1 and the
				// amount shows 10, while at 1 nothing changes.
				int p = Integer.parseInt(multi_txt.getText().toString());
				if (p > 1) {
					p = p - 1;
					multi_txt.setText(p + "");

					int price = p * press_amt;
					number_et.setText(price + "");
				}
			}
		});

		plus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound: a multiplier of 3 with press_amt 100 becomes 4 and the amount
				// shows 400.
				int p = Integer.parseInt(multi_txt.getText().toString());
				p = p + 1;
				multi_txt.setText(p + "");
				int price = p * press_amt;
				number_et.setText(price + "");
			}
		});

		ten_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chip buttons reset the amount to the bare unit price but leave the multiplier
				// text alone, so with multiplier 3 pressing fifty shows 50, and the next plus then
				// shows 4 * 50 = 200.
				press_amt = 10;

				number_et.setText("" + press_amt);
			}
		});
		fifty_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press_amt = 50;

				number_et.setText("" + press_amt);
			}
		});
		hundered_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press_amt = 100;

				number_et.setText("" + press_amt);
			}
		});
		five_hundered_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press_amt = 500;

				number_et.setText("" + press_amt);
			}
		});
		thousand_btn.setOnClickListener(v -> {
			press_amt = 1000;

			number_et.setText("" + press_amt);
		});
		// Chooses the header image for the digit; any other string leaves the layout's default
		// image.
		if (number.equalsIgnoreCase("0")) {
			s_img.setImageResource(R.drawable.azero);
		}
		if (number.equalsIgnoreCase("1")) {
			s_img.setImageResource(R.drawable.aone);
		}
		if (number.equalsIgnoreCase("2")) {
			s_img.setImageResource(R.drawable.atwo);
		}
		if (number.equalsIgnoreCase("3")) {
			s_img.setImageResource(R.drawable.athree);
		}
		if (number.equalsIgnoreCase("4")) {
			s_img.setImageResource(R.drawable.afour);
		}
		if (number.equalsIgnoreCase("5")) {
			s_img.setImageResource(R.drawable.afive);
		}
		if (number.equalsIgnoreCase("6")) {
			s_img.setImageResource(R.drawable.asix);
		}
		if (number.equalsIgnoreCase("7")) {
			s_img.setImageResource(R.drawable.aseven);
		}
		if (number.equalsIgnoreCase("8")) {
			s_img.setImageResource(R.drawable.aeight);
		}
		if (number.equalsIgnoreCase("9")) {
			s_img.setImageResource(R.drawable.anine);
		}

		submit_btn.setOnClickListener(v -> {

			// The dialog closes before validation, so an invalid amount shows the toast with the
			// dialog already gone and must be re-entered from scratch.
			dialog.dismiss();

			periodid = gameid;
			selectednumbers = number;
			amount = number_et.getText().toString();
			try {
				// On failure bid_amount keeps its previous value, but the return stops the balance
				// check, so that stale value is never compared.
				bid_amount = Integer.parseInt(number_et.getText().toString());
			} catch (NumberFormatException e) {
				// An empty or non-numeric amount is not bid
				Toast.makeText(getActivity(), "Please enter a valid amount.", Toast.LENGTH_SHORT).show();
				return;
			}


			// The balance is checked first; the bid request itself is started only from
			// MyTaskBalance.onPostExecute.
			new MyTaskBalance().execute();

		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// These attributes replace the earlier full-screen size with full width, content height
		// and bottom gravity, plus the slide animation style.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;// for bottom center
		lp.windowAnimations = R.style.DialogAnimation;// animation

		dialog.getWindow().setAttributes(lp);
		dialog.show();

	}

	public void get_data(String response) {
		try {
			Log.e("responseeeee", response);

			// An empty body from a failed request makes this throw, and the outer handler only
			// logs it.
			final JSONObject obj = new JSONObject(response);
			// Status checks sit in their own try so a problem here is logged; a missing "Response"
			// key then throws again at the 200 check and lands in the outer handler.
			try {
				Log.e("responseeeee", obj.getString("Response"));
				if (obj.getString("Response").equalsIgnoreCase("400")) {
					Toast.makeText(getActivity(), "Network Error.Please try again later.",
							Toast.LENGTH_SHORT).show();
				}


				if (obj.getString("Response").equalsIgnoreCase("201")) {
					Toast.makeText(getActivity(), "Account does not exists.",
							Toast.LENGTH_SHORT).show();
				}


				if (obj.getString("Response").equalsIgnoreCase("401")) {
					Toast.makeText(getActivity(), "Internal Error.Please try again later.",
							Toast.LENGTH_SHORT).show();
				}


				if (obj.getString("Response").equalsIgnoreCase("402")) {
					Toast.makeText(getActivity(), "Mobile no already registered.Please try again later.",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				Log.e("Exception", "response 200 error " + e.toString());
			}

			// Only status 200 updates the screen; the other codes above only show a toast.
			if (obj.getString("Response").equalsIgnoreCase("200")) {

				try {
					String dates = obj.getString("ResultTime");

					// The result time is parsed in the device's default time zone, so server and
					// device zones must agree for the countdown to be right.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

					Date dates1 = null;
					try {
						dates1 = sdf.parse(dates);
						System.out.println(dates1);


						Date currentTime = new Date();


						// Example: a result time 605 seconds ahead gives hours 0, minutes 10 and
						// remainingSeconds 5, shown as "Time : 0:10:05"; hours are never
						// zero-padded.
						long diffInMillisec = dates1.getTime() - currentTime.getTime();


						long diffInSec = diffInMillisec / 1000;

						// Once the result time has passed, the text is left as it was and no tick
						// is scheduled, so the countdown stops there.
						if (currentTime.before(dates1)) {
							int seconds = (int) (diffInSec);
							int hours = seconds / 3600;
							int minutes = (seconds - (hours * 3600)) / 60;
							int remainingSeconds = seconds - (hours * 3600) - (minutes * 60);
							if (minutes > 9) {
								if (remainingSeconds > 9) {
									time_txt.setText("Time : " + hours + ":" + minutes + ":" + remainingSeconds + "");

								} else {
									time_txt.setText("Time : " + hours + ":" + minutes + ":0" + remainingSeconds + "");
								}
							} else {
								if (remainingSeconds > 9) {
									time_txt.setText("Time : " + hours + ":0" + minutes + ":" + remainingSeconds + "");

								} else {
									time_txt.setText("Time : " + hours + ":0" + minutes + ":0" + remainingSeconds + "");
								}
							}

							// refresh the countdown every second, on the UI thread
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									try {
										// The tick re-reads the result time from the captured
										// response, and from then on setdate carries the
										// countdown.
										String resultTime = obj.getString("ResultTime");
										time_txt.post(() -> setdate(resultTime));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}, 1000);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

					// A bad result time only skips the countdown; the period and amounts below are
					// still filled in.
					period_txt.setText("Period ID: " + obj.getString("PeriodID"));


					String N1 = obj.getString("Number1");
					String N2 = obj.getString("Number2");
					String N3 = obj.getString("Number3");
					String N4 = obj.getString("Number4");
					String N5 = obj.getString("Number5");
					String N6 = obj.getString("Number6");
					String N7 = obj.getString("Number7");
					String N8 = obj.getString("Number8");
					String N9 = obj.getString("Number9");
					String N0 = obj.getString("Number0");


					amount_arr = new String[]{N1, N2, N3, N4, N5, N6, N7, N8, N9, N0};


					// A new adapter is built for every successful response rather than updating an
					// existing one.
					adapter = new Dashboard_Adapter(amount_arr);
					lv.setAdapter(adapter);


				} catch (Exception e) {
					Log.e("Exception", "error " + e.toString());

				}
			}

		} catch (JSONException e2) {
			e2.printStackTrace();
			Log.e("Exception1", "error " + e2.toString());
		}
	}

	/**
	 * Fetches the dashboard data with a GET using 15-second connect and read timeouts, then passes
	 * the collected body to get_data.
	 */
	protected class MyTask extends AsyncTask<Void, Void, Void> {

		// Timeouts (in milliseconds) for waiting for the
		// connection and for the data transfer
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";

		int y;
		StringBuilder sb = new StringBuilder();

		// constructor
		MyTask() {
			y = 0;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Setup connection with the server
				URL url = new URL("https://game-server.example/api/webapi.asmx/getdashboarddata?userid="
						+ URLEncoder.encode(userid, "UTF-8"));
				// userid is URL-encoded so characters such as '&' or spaces cannot break the query
				// string.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);

				// Start connection:
				conn.connect();

				// read response into the StringBuilder:
				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				BufferedReader reader = new BufferedReader(in);
				StringBuilder builder = new StringBuilder();

				String str;

				// readLine drops line breaks, so a multi-line body is joined into one string
				// before JSON parsing.
				while ((str = reader.readLine()) != null) {
					builder.append(str);
				}

				sb.append(builder);

				reader.close();
				in.close();


			} catch (ProtocolException e) {
				// On any network failure sb stays empty and get_data still runs, failing at JSON
				// parsing.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// Any exception thrown by get_data is swallowed here with no log.
				get_data(sb.toString());

			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Handles the bid reply: only 405 and 200 give the user feedback; the other listed codes are
	 * checked but do nothing.
	 */
	public void get_data_biding(String response) {
		try {
			Log.e("responseeeee", response);

			final JSONObject obj = new JSONObject(response);
			try {
				Log.e("responseeeee", obj.getString("Response"));
				if (obj.getString("Response").equalsIgnoreCase("400")) {

				}


				if (obj.getString("Response").equalsIgnoreCase("201")) {

				}


				if (obj.getString("Response").equalsIgnoreCase("202")) {

				}


				if (obj.getString("Response").equalsIgnoreCase("401")) {

				}

				if (obj.getString("Response").equalsIgnoreCase("405")) {

					Toast.makeText(getActivity(), "Bedding time is over. Result is preparing.",
							Toast.LENGTH_SHORT).show();
				}


				if (obj.getString("Response").equalsIgnoreCase("402")) {

				}


			} catch (Exception e) {
				Log.e("Exception", "response 200 error " + e.toString());
			}

			// After a successful bid a fresh MainActivity is started and the current activity
			// finished, rather than refreshing this fragment in place.
			if (obj.getString("Response").equalsIgnoreCase("200")) {

				Toast.makeText(getActivity(), "Your Bid is added successfully",
						Toast.LENGTH_SHORT).show();

				try {
					startActivity(new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				} catch (Exception e) {
					Log.e("Exception", "error " + e.toString());
				}
			}

		} catch (JSONException e2) {
			e2.printStackTrace();
			Log.e("Exception1", "error " + e2.toString());
		}
	}

	/**
	 * Sends the bid as a GET carrying userid, periodid, number and amount, each URL-encoded, and
	 * hands the reply to get_data_biding.
	 */
	protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

		// Timeouts (in milliseconds) for waiting for the
		// connection and for the data transfer
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";

		int y;
		StringBuilder sb = new StringBuilder();

		// constructor
		MyTaskBiding() {
			y = 0;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// A fresh builder per run keeps a reply from ever being appended to an earlier one.
			sb = new StringBuilder();

			try {
				// Setup connection with the server
				URL url = new URL("https://game-server.example/api/webapi.asmx/setbetpoint?userid=" + URLEncoder.encode(userid, "UTF-8")
						+ "&periodid=" + URLEncoder.encode(periodid, "UTF-8")
						+ "&number=" + URLEncoder.encode(selectednumbers, "UTF-8")
						+ "&amount=" + URLEncoder.encode(amount, "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);

				// Start connection:
				conn.connect();

				// read response into the StringBuilder:
				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				BufferedReader reader = new BufferedReader(in);
				StringBuilder builder = new StringBuilder();

				String str;

				while ((str = reader.readLine()) != null) {
					builder.append(str);
				}

				sb.append(builder);

				reader.close();
				in.close();


			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				get_data_biding(sb.toString());

			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the wallet balance for userid and, in onPostExecute, decides whether the bid may be
	 * sent.
	 */
	protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

		// Timeouts (in milliseconds) for waiting for the
		// connection and for the data transfer
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";

		int y;
		StringBuilder sb = new StringBuilder();

		// constructor
		MyTaskBalance() {
			y = 0;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			sb = new StringBuilder();

			try {
				// Setup connection with the server
				URL url = new URL("https://game-server.example/api/webapi.asmx/get_availablebalance?userid="
						+ URLEncoder.encode(userid, "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);

				// Start connection:
				conn.connect();

				// read response into the StringBuilder:
				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				BufferedReader reader = new BufferedReader(in);
				StringBuilder builder = new StringBuilder();

				String str;

				while ((str = reader.readLine()) != null) {
					builder.append(str);
				}

				sb.append(builder);

				reader.close();
				in.close();


			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A missing or non-numeric "Balance", or an empty body after a failed request,
				// throws and is swallowed, so the bid is silently not placed.
				JSONObject obj = new JSONObject(sb.toString());
				float bal = Float.parseFloat(obj.getString("Balance"));

				// place the bid only when the wallet covers it
				if (bid_amount<=bal) {
					new MyTaskBiding().execute();
				}else {

					Toast.makeText(getActivity(),"Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}


	/**
	 * Recomputes the remaining time from the current clock on every tick, so delays in the Timer
	 * do not add up, then schedules itself one second later until the result time passes.
	 */
	public void setdate(String dates) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		Date dates1 = null;
		try {
			// The parse repeats on every tick because only the raw string is passed along the
			// chain.
			dates1 = sdf.parse(dates);
			System.out.println(dates1);


			Date currentTime = new Date();

			long diffInMillisec = dates1.getTime() - currentTime.getTime();

			long diffInSec = diffInMillisec / 1000;

			if (currentTime.before(dates1)) {
				int seconds = (int) (diffInSec);
				int hours = seconds / 3600;
				int minutes = (seconds - (hours * 3600)) / 60;
				int remainingSeconds = seconds - (hours * 3600) - (minutes * 60);
				if (minutes > 9) {
					if (remainingSeconds > 9) {
						time_txt.setText("Time : " + hours + ":" + minutes + ":" + remainingSeconds + "");

					} else {
						time_txt.setText("Time : " + hours + ":" + minutes + ":0" + remainingSeconds + "");
					}
				} else {
					if (remainingSeconds > 9) {
						time_txt.setText("Time : " + hours + ":0" + minutes + ":" + remainingSeconds + "");

					} else {
						time_txt.setText("Time : " + hours + ":0" + minutes + ":0" + remainingSeconds + "");
					}
				}

				// refresh the countdown every second, on the UI thread
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Passing the same string keeps every tick pointed at the original result
						// time.
						time_txt.post(() -> setdate(dates));
					}
				}, 1000);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
}
