package dorraria.openchatinwhatsapptrickhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.rilixtech.CountryCodePicker;

import java.util.ArrayList;

import dorraria.openchatinwhatsapptrickhelp.data.db.DatabaseHandler;
import dorraria.openchatinwhatsapptrickhelp.data.model.Number;

public class MainActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and then assigned again there by
     * findViewById, using the same ids.
     */
    @BindView(R.id.fb_open_number)
    FloatingActionButton fb_open_number;
    @BindView(R.id.rv_number)
    RecyclerView rv_number;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    View alertLayout;
    DatabaseHandler db;
    NumberAdapter adapter;

    LayoutInflater inflater;
    AlertDialog.Builder alert ;
    CountryCodePicker ccp;
    AppCompatEditText edtPhoneNumber;
    CheckBox cb_save_number;
    AlertDialog dialog;

    /**
     * onCreate replaces this with the result of db.getAllNumbers(). The cast needs that call to
     * return an ArrayList, or it throws ClassCastException.
     */
    ArrayList<Number> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fb_open_number = (FloatingActionButton) findViewById(R.id.fb_open_number);
        rv_number = (RecyclerView) findViewById(R.id.rv_number);
        txt_empty = (TextView) findViewById(R.id.txt_empty);
        // When there is no network the banner setup is skipped, leaving the ad container empty.
        if(Global.isNetworkAvailable()){
            AdView adView = new AdView(this, TapToStart.facebookBannerId, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
            adContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // If the Facebook banner fails, an AdMob banner using TapToStart's unit id is
                    // built and added to the same container with MATCH_PARENT params.
                    com.google.android.gms.ads.AdView adMobView=new com.google.android.gms.ads.AdView(MainActivity.this);
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adMobView.setAdUnitId(TapToStart.adMobBannerId);
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                    adMobView.loadAd(adRequestBuilder.build());
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    adContainer.addView(adMobView,params);

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            getResources().getConfiguration().locale.getCountry();
        }


        // The dialog's view is inflated once, with no parent, and reused by the single AlertDialog
        // built below. Typed text and the checkbox state therefore carry over between openings.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertLayout = inflater.inflate(R.layout.dialog_input, null);
        ccp = (CountryCodePicker)alertLayout. findViewById(R.id.ccp);
        edtPhoneNumber = (AppCompatEditText) alertLayout.findViewById(R.id.phone_number_edt);
        cb_save_number = (CheckBox) alertLayout.findViewById(R.id.cb_save_number);
        // Links the picker to the edit text, so the Open handler can read the full number as the
        // picker's country code followed by the typed digits.
        ccp.registerPhoneNumberTextView(edtPhoneNumber);

        alert = new AlertDialog.Builder(this);
        alert.setTitle("Open Chat with Number");
        alert.setView(alertLayout);
        // The dialog cannot be cancelled, so only its two buttons close it, and AlertDialog
        // dismisses it after either button's listener runs.
        alert.setCancelable(false);
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        alert.setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception while reading the number or opening the chat is swallowed, and the
                // dialog still closes.
                try {

                    openWhatsappConversation(ccp.getFullNumberWithPlus(), cb_save_number.isChecked());
                }catch (Exception e){

                }
            }
        });

        dialog = alert.create();

        fb_open_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogNumber();
            }
        });

        db = new DatabaseHandler(this);
        numbers = (ArrayList<Number>) db.getAllNumbers();

        // The empty-state text is shown only when no number is saved. INVISIBLE hides it but keeps
        // its space in the layout.
        if (numbers.size() == 0)
            txt_empty.setVisibility(View.VISIBLE);
        else
            txt_empty.setVisibility(View.INVISIBLE);

        // The adapter receives the database handler. Its onDeleteClick reports the remaining
        // count, so the empty text is toggled by the same rule used at startup.
        adapter = new NumberAdapter(db);
        adapter.setItems(numbers);
        // A saved number is opened with add_to_list set to false, so tapping it does not add a
        // second copy to the list.
        adapter.setItemClickListener(new NumberAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Number item, int position) {
                //open chat

                openWhatsappConversation(item.getNumber(), false);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onDeleteClick(int size) {
                if (size == 0)
                    txt_empty.setVisibility(View.VISIBLE);
                else
                    txt_empty.setVisibility(View.INVISIBLE);

            }
        });
        rv_number.requestFocus();
        rv_number.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_number.setAdapter(adapter);

    }

    private void deleteNumber() {

    }

    /**
     * Goes straight to changeIntent with the stored number, skipping the add-to-list step in
     * openWhatsappConversation.
     */
    private void openChat(Number number, int position) {
        Log.e("a", "change intent");
        changeIntent(number.getNumber());
    }

    private void openDialogNumber() {
        dialog.show();
    }

    private void openWhatsappConversation(String number, boolean add_to_list) {
        String full_number = "" + number;
        Number numb = new Number();
        numb.setNumber(full_number);

        if (add_to_list)
            adapter.addItem(numb);
        changeIntent(full_number);
    }

    /**
     * queryIntentActivities is checked first, so startActivity runs only when at least one app can
     * handle the link. Otherwise a long toast is shown.
     */
    private void changeIntent(String full_number) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=" + full_number ));
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Whatsapp not found", Toast.LENGTH_LONG).show();
        }




    }
}
