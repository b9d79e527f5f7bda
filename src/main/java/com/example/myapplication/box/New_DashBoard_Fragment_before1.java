/*
 * Shows a dashboard of game periods under a balance and result header. onCreateView reads the user
 * id from the "signup" preferences, starts four background GET requests and builds a RecyclerView
 * whose adapter shares the chllist list with this fragment. MyTask downloads the period list and
 * passes it to get_data, which keeps the whole array in data_array and shows the first ten rows;
 * scrolling near the end makes onLoadMore append five more from that same array after a two-second
 * pause. GETBALANCE fills the wallet line, and headertask fills the current period and two digit
 * images, retrying when the reply cannot be read. A row's play button opens another fragment
 * unless betting on that row has closed.
 */
package com.example.myapplication.box;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.Jackport.OpenurlActivity;
import com.example.myapplication.R;
import com.example.myapplication.homenew;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is shared across the inner classes: the tasks' onPostExecute methods and the
 * adapter's view holders write straight into the views, the editor and chllist held here.
 */
public class New_DashBoard_Fragment_before1 extends Fragment {

    protected Handler handler1;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView tvEmptyView;
    /**
     * Same list instance the adapter reads, so adding to it here and then calling a notify method
     * on mAdapter is what updates the screen; a null entry stands for the loading row.
     */
    List<Managerequestclass> chllist;
    ChannelAdaptor mAdapter;
    /**
     * The full period array from the last MyTask reply; onLoadMore reads later pages from it, and
     * it stays null until get_data has parsed a reply.
     */
    JSONArray data_array;
    /**
     * Scratch fields that get_data and onLoadMore overwrite for each JSON entry before building a
     * row; they hold only the last entry read.
     */
    String name1, end1, result1, bid1, status1, image;
    TextView no1, bal1, gameno1;
    ImageView img1, img2;
    String userid;
    SharedPreferences pref;
    /**
     * Period list endpoint read by MyTask.doInBackground; it must be set before MyTask is
     * executed.
     */
    String urlap = "";
    ProgressBar pppbb;
    SharedPreferences.Editor editor;
    LinearLayout homeback;
    FloatingActionButton drawar_fab;
    TextView amount_bal_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_dashboard_fragment_before1, container, false);

        // The status bar colour can only be set when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the two flag changes come before
        // setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getActivity().getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
        }

        // The "signup" preferences supply userid and images here and also receive title, url1,
        // game1 and wallet from the click handlers and GETBALANCE.
        pref = getActivity().getApplicationContext().getSharedPreferences("signup", Context.MODE_PRIVATE);
        editor = pref.edit();

        bal1 = view.findViewById(R.id.bal1);
        amount_bal_txt = view.findViewById(R.id.amount_bal_txt);
        homeback =  view.findViewById(R.id.homeback);

     // Going back starts homenew and finishes the host activity, so the dashboard's activity is
     // not left on the back stack.
     homeback.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent i = new Intent(getActivity(), homenew.class);
             startActivity(i);
             getActivity().finish();

         }
     });
        // An empty string is used when no user id is stored, and it is then sent as-is in the
        // userid query parameter of the balance, wallet, dashboard and description URLs.
        userid = pref.getString("userid", "");
        image = pref.getString("images", "");

    // Tasks are started before gameno1, no1, img1 and img2 are looked up, which still works
    // because onPostExecute runs on the main thread only after onCreateView has returned. With
    // execute, AsyncTask runs these tasks one after another on a single background thread, in the
    // order started.
    new MyTaskBalance().execute();
    new GETBALANCE().execute();

        gameno1 = view.findViewById(R.id.gameno1);
        no1 = view.findViewById(R.id.no1);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);

        // commit writes title and url1 synchronously, so both values are stored before
        // OpenurlActivity is launched.
        amount_bal_txt.setOnClickListener(v -> {
            editor.putString("title", "Description");
            editor.putString("url1", "https://dashboard.example/api/clubdescri.aspx?userid=" + userid);
            editor.commit();
            Intent i = new Intent(getContext(), OpenurlActivity.class);
            startActivity(i);
        });

         // urlap has to be assigned before MyTask starts, because its doInBackground builds the
         // URL from this field.
         urlap = "https://dashboard.example/api/webapi.asmx/getperiodid";

        new headertask().execute();


        try {

            tvEmptyView = view.findViewById(R.id.empty_view);
            this.mRecyclerView = view.findViewById(R.id.my_recycler_view);
            this.chllist = new ArrayList<>();
            this.handler1 = new Handler();
            // Item changes do not alter the RecyclerView's own size, so layout can skip
            // re-measuring the view on each insert.
            mRecyclerView.setHasFixedSize(true);

            this.mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter constructor registers its scroll listener on mRecyclerView, so the
            // layout manager has to be attached first; otherwise the instanceof check fails and no
            // paging happens.
            mAdapter = new ChannelAdaptor(chllist, mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);

            // chllist was just created, so this always takes the empty branch here; get_data later
            // shows the list and hides the empty view once rows arrive.
            if (chllist.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmptyView.setVisibility(View.GONE);
            }
            // Runs when the scroll listener finds the end of the list near; the adapter blocks
            // further calls until setLoaded is called at the end of the delayed runnable.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                    //add null , so the adapter will check view_type and show progress bar at bottom
                    chllist.add(null);
                    // The null entry makes getItemViewType return VIEW_PROG, so the last row
                    // becomes a spinner while the pause runs.
                    mAdapter.notifyItemInserted(chllist.size() - 1);

                    // handler1 was created on the main thread, so the runnable runs there as well
                    // and may touch chllist and the adapter directly after the 2000 ms pause.
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // remove progress item
                            chllist.remove(chllist.size() - 1);
                            // After the removal, chllist.size() is the index the spinner row had,
                            // which is the position being reported as removed.
                            mAdapter.notifyItemRemoved(chllist.size());
                            //add items one by one
                            int start = chllist.size();
                            int end = start + 5;

                            for (int i = start; i < end; i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data_array.get(i).toString());

                                    name1 = jsonObject.getString("PeriodID");
                                    end1 = jsonObject.getString("EndTime");
                                    result1 = jsonObject.getString("ResultTime");
                                    bid1 = jsonObject.getString("BidAmount");
                                    status1 = jsonObject.getString("BidStatus");


                                    chllist.add(new Managerequestclass(name1, end1, result1, bid1, status1, "", "", "", "", "", "", "", "",""));
                                    mAdapter.notifyItemInserted(chllist.size() - 1);
                                } catch (Exception e) {
                                    // An index past the array's end, or data_array still null,
                                    // throws and ends this page early. With 23 entries, the third
                                    // page reads 20 to 22 and stops at 23.
                                    break;
                                }
                            }

                            // Clearing the loading flag lets the next scroll near the end request
                            // another page; if this were skipped, no further pages would load.
                            mAdapter.setLoaded();
                        }
                    }, 2000);

                }
            });
        } catch (Exception e) {

        }

        try {
            // Runs last in the serial order started above, after the balance, wallet and header
            // requests.
            new MyTask().execute();


        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Parses a reply body as a JSON array and shows at most its first ten entries; an empty or
     * non-array body throws JSONException, so nothing is added and the empty view stays shown.
     */
    public void get_data(String data) {

        try {
            this.data_array = new JSONArray(data);

            // Caps the first page at ten rows: 23 entries give 10, while 4 entries give 4.
            int limit = data_array.length() >= 10 ? 10 : data_array.length();

            for (int i = 0; i < limit; i++) {
                try {
                    // An entry missing any of the five keys is skipped by the inner catch, and the
                    // loop moves on to the next index.
                    JSONObject jsonObject = new JSONObject(data_array.get(i).toString());

                    name1 = jsonObject.getString("PeriodID");
                    end1 = jsonObject.getString("EndTime");
                    result1 = jsonObject.getString("ResultTime");
                    bid1 = jsonObject.getString("BidAmount");
                    status1 = jsonObject.getString("BidStatus");

                    chllist.add(new Managerequestclass(name1, end1, result1, bid1, status1, "", "", "", "", "", "", "", "",""));
                    mAdapter.notifyItemInserted(chllist.size() - 1);
                } catch (Exception e) {

                }

            }


            // This shows the list even when no entry parsed, which leaves an empty list visible
            // instead of the empty view.
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Adapter over the shared list with two row types, data rows and a null-backed spinner row,
     * plus a scroll listener that triggers paging.
     */
    class ChannelAdaptor extends RecyclerView.Adapter {

        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        /**
         * How many rows from the end the last visible position may be before another page is
         * requested.
         */
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        /**
         * True from the moment onLoadMore is called until setLoaded, so repeated scroll events
         * during one load do not request extra pages.
         */
        private boolean loading;
        private OnLoadMoreListener onLoadMoreListener;
        private List<Managerequestclass> stlist;

        public ChannelAdaptor(List<Managerequestclass> stlist, RecyclerView recycler) {

            this.stlist = stlist;

            if (recycler.getLayoutManager() instanceof LinearLayoutManager) {

                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();

                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // With 10 items, last visible position 5 gives 10 <= 10 and triggers a
                        // load; at position 4 it gives 10 <= 9, so nothing happens.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached

                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so paging stays blocked
                            // until setLoaded is called.
                            loading = true;
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the placeholder onLoadMore inserts, and it maps to the progress row
            // type.
            return stlist.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

            RecyclerView.ViewHolder vh;
            if (type == VIEW_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter1, parent, false);
                vh = new ChannelViewHolder(v);

            } else {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                vh = new ProgressViewHolder(v);

            }

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ChannelViewHolder) {
                // Holders are kept out of recycling, so each one keeps its bound texts and the
                // play button reads the status text of its own row.
                holder.setIsRecyclable(false);
                final Managerequestclass st = stlist.get(position);
                try {
                    ((ChannelViewHolder) holder).gname1.setText(st.getPeriodID());
                } catch (Exception e) {
                }
                try {
                    ((ChannelViewHolder) holder).end1.setText("CLOSE: " + st.getEndTime());
                } catch (Exception e) {
                }
                try {
                    ((ChannelViewHolder) holder).result1.setText("RESULT: " + st.getResultTime());
                } catch (Exception e) {
                }
                try {
                    ((ChannelViewHolder) holder).bid1.setText("BIDDING AMOUNT: " + st.getBidAmount());
                } catch (Exception e) {
                }
                // The raw BidStatus set here is replaced just below by one of two fixed phrases.
                try {
                    ((ChannelViewHolder) holder).status1.setText(st.getBidStatus());
                } catch (Exception e) {
                }

                try {
                    // Loads the same animated resource into every row's gifblink view.
                    Glide.with(getActivity()).load(R.raw.open).into(((ChannelViewHolder) holder).gifblink);
                } catch (Exception e) {

                }
                try {
                    // Only "ACTIVE", in any letter case, counts as running; any other status, or a
                    // thrown exception, leaves the closed text or the raw status. The play button
                    // later compares against the exact closed phrase.
                    if (st.getBidStatus().equalsIgnoreCase("ACTIVE")) {

                        ((ChannelViewHolder) holder).status1.setText("BETTING IS RUNNING");
                    } else {
                        ((ChannelViewHolder) holder).status1.setText("BETTING HAS CLOSED");
                    }
                } catch (Exception e) {
                }
            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        /**
         * Called by the fragment's delayed runnable once a page has been appended, re-enabling
         * scroll-triggered loading.
         */
        public void setLoaded() {
            loading = false;
        }

        @Override
        public int getItemCount() {
            return stlist.size();
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * The holder for a data row; its play click handler reads the texts that onBindViewHolder
         * wrote into it.
         */
        public class ChannelViewHolder extends RecyclerView.ViewHolder {

            public TextView gname1, end1, status1;
            public ImageView gifblink;
            ImageView play1;
            public TextView result1, bid1;

            public ChannelViewHolder(View v) {
                super(v);
                gifblink = v.findViewById(R.id.gifblink);
                gname1 = v.findViewById(R.id.gname2);
                end1 = v.findViewById(R.id.end1);
                result1 = v.findViewById(R.id.result1);
                bid1 = v.findViewById(R.id.bid1);
                play1 = v.findViewById(R.id.play1);
                status1 = v.findViewById(R.id.status1);


                try {
                    play1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The period name is stored as game1 before the status check, so it is
                            // saved even when betting has closed.
                            editor.putString("game1", gname1.getText().toString());
                            editor.commit();
                            // Compares against the exact phrase set in onBindViewHolder; a row
                            // showing "BETTING HAS CLOSED" shows a toast instead of opening the
                            // betting fragment.
                            if (status1.getText().toString().equalsIgnoreCase("BETTING HAS CLOSED")) {
                                Toast.makeText(getContext(), "BIDDING CLOSED", Toast.LENGTH_LONG).show();
                            } else {
                                Fragment fr = new New_DashBoard_Fragment_new();
                                FragmentManager fm = getFragmentManager();

                                FragmentTransaction ft = fm.beginTransaction();
                                // Replaces whatever occupies R.id.frame_layout, this fragment
                                // included, with New_DashBoard_Fragment_new.
                                ft.replace(R.id.frame_layout, fr);
                                ft.commit();
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        }

        /**
         * Holder for the placeholder row, whose bar is set to indeterminate when bound.
         */
        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = v.findViewById(R.id.progressBar1);
            }
        }
    }


    /**
     * Downloads the period list from urlap and passes the body to get_data on the main thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog = new ProgressDialog(getActivity().getApplicationContext());
        StringBuilder responseBuilder = new StringBuilder();

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {

                URL url = new URL(urlap);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty(
                        "Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Both timeouts are 100000 ms, much longer than the 15000 ms used by the other
                // three tasks.
                conn.setConnectTimeout(100000);
                conn.setReadTimeout(100000);

                conn.connect();

                int responseCode = conn.getResponseCode();

                // Only a 200 reply is read; for any other code responseBuilder stays empty, and
                // get_data then fails to parse an empty string.
                if (responseCode == HttpURLConnection.HTTP_OK) {


                    BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

                    StringBuilder sb = new StringBuilder();
                    String output;
                    while ((output = br.readLine()) != null) {
                        // Line breaks are kept between lines; the JSON parser treats them as
                        // whitespace.
                        sb.append(output + "\n");
                    }


                    responseBuilder.append(sb);
                    br.close();

                }

            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }


            return null;

        }


        @Override
        protected void onPostExecute(Void result) {

            String data = responseBuilder.toString();
            try {
                // Hidden inside its own try, so a failure here cannot stop get_data from running.
                pppbb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
            try {
                get_data(data);

            } catch (Exception e) {
            }


            super.onPostExecute(result);
        }


    }


    /**
     * Fetches the available balance for userid; the reply is gathered into responseBuilder, and
     * onPostExecute does nothing with it.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder responseBuilder = new StringBuilder();
        int pollCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                URL url = new URL("https://dashboard.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                // For an error status, getInputStream throws IOException, which the catch below
                // prints, leaving responseBuilder empty.
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);

                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    // readLine removes line breaks, so a multi-line body is joined without
                    // separators.
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                responseBuilder.append(stringBuilder);
                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }


    }


    /**
     * Fetches the wallet value for userid, then stores it in preferences and shows it in bal1.
     */
    protected class GETBALANCE extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder responseBuilder = new StringBuilder();
        int pollCount = 0;


        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Same request pattern as MyTaskBalance, but against the wallet endpoint.
                URL url = new URL("https://dashboard.example/api/webapi.asmx/getavailablewallet?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);

                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                responseBuilder.append(stringBuilder);
                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            // Empty when the request failed, in which case the JSONObject constructor throws and
            // bal1 keeps its layout text.
            String data = responseBuilder.toString();


            try {
                JSONObject js = new JSONObject(data);


                // Stored under "wallet" with commit, so the value is on disk before the header
                // text is set.
                editor.putString("wallet", js.getString("Wallet"));
                editor.commit();

                bal1.setText("Available Point - " + js.getString("Wallet"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }


    }
    /**
     * Fetches the dashboard header for userid and fills the period number, the first number and
     * two digit images; a reply that cannot be read starts a new instance, up to three retries.
     */
    protected class headertask extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder responseBuilder = new StringBuilder();
        /**
         * Retry count, set on each new instance by the one that failed; the first run starts at 0.
         */
        int pollCount = 0;


        @Override
        protected Void doInBackground(Void... params) {

            try {

                URL url = new URL("https://dashboard.example/api/webapi.asmx/getdashboarddata?userid="+userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);

                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                responseBuilder.append(stringBuilder);
                reader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {

            String data = responseBuilder.toString();

            try {
                // Any failure in parsing or in reading the keys drops to the catch below, which
                // may retry.
                JSONObject jsonObject = new JSONObject(data);

                gameno1.setText(jsonObject.getString("PeriodID"));
                no1.setText(jsonObject.getString("Number1"));

                // "?" marks a result not yet known: both images show q1, and Number2 is not read.
                if (jsonObject.getString("Number1").equalsIgnoreCase("?")) {

                    img1.setImageResource(R.drawable.q1);
                    img2.setImageResource(R.drawable.q1);

                } else {

                    // Each digit "0" to "9" selects the drawable a0 to a9; any other value leaves
                    // img1 unchanged. The checks are independent ifs, and at most one can match.
                    if(jsonObject.getString("Number1").equalsIgnoreCase("0"))
                    {
                        img1.setImageResource(R.drawable.a0);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("1"))
                    {
                        img1.setImageResource(R.drawable.a1);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("2"))
                    {
                        img1.setImageResource(R.drawable.a2);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("3"))
                    {
                        img1.setImageResource(R.drawable.a3);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("4"))
                    {
                        img1.setImageResource(R.drawable.a4);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("5"))
                    {
                        img1.setImageResource(R.drawable.a5);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("6"))
                    {
                        img1.setImageResource(R.drawable.a6);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("7"))
                    {
                        img1.setImageResource(R.drawable.a7);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("8"))
                    {
                        img1.setImageResource(R.drawable.a8);
                    }
                    if(jsonObject.getString("Number1").equalsIgnoreCase("9"))
                    {
                        img1.setImageResource(R.drawable.a9);
                    }


                    // Number2 is read only in this branch, so a reply without it throws here after
                    // img1 has already been set, and the catch may retry.
                    if(jsonObject.getString("Number2").equalsIgnoreCase("0"))
                    {
                        img2.setImageResource(R.drawable.a0);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("1"))
                    {
                        img2.setImageResource(R.drawable.a1);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("2"))
                    {
                        img2.setImageResource(R.drawable.a2);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("3"))
                    {
                        img2.setImageResource(R.drawable.a3);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("4"))
                    {
                        img2.setImageResource(R.drawable.a4);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("5"))
                    {
                        img2.setImageResource(R.drawable.a5);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("6"))
                    {
                        img2.setImageResource(R.drawable.a6);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("7"))
                    {
                        img2.setImageResource(R.drawable.a7);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("8"))
                    {
                        img2.setImageResource(R.drawable.a8);
                    }
                    if(jsonObject.getString("Number2").equalsIgnoreCase("9"))
                    {
                        img2.setImageResource(R.drawable.a9);
                    }



                }
            } catch (Exception e) {
                // Each retry is a new task, because an AsyncTask instance runs only once. Counts
                // go 0, 1, 2 and 3, so at most four requests are made in total before failing
                // attempts stop.
                try {
                    // ask again, a few times at most
                    if (pollCount < 3) {
                        headertask retry = new headertask();
                        retry.pollCount = pollCount + 1;
                        retry.execute();
                    }
                } catch (Exception e1) {

                }


            }
            super.onPostExecute(result);
        }


    }
    /**
     * Returns true when the package manager knows the package name, and false when getPackageInfo
     * throws NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
