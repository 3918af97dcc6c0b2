/*
 * Shows a date picker that starts on the date passed in the intent, or on today if no year is
 * given, and lists the recording days passed in. OK writes the chosen date into
 * AllVideoCheckActivity's static fields and closes. Back closes without touching them, so the
 * caller reads the result from those fields rather than from an activity result.
 */
package obvarex.p2pipcam.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.BaseActivity;
import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Picks the day whose SD-card recordings AllVideoCheckActivity shows; OK hands the day back and
 * closes. The days that have recordings, when the camera told them, are listed under the picker.
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener {
	private DatePicker datePicker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);

		Intent intent = getIntent();
		int year = intent.getIntExtra("currentyear", 0);
		int month = intent.getIntExtra("currentmonth", 1);
		int day = intent.getIntExtra("currentday", 1);
		// A year of 0 means no date was passed, so today is used. Calendar.MONTH is 0-based, so +1
		// turns it into the 1-based month the extras use.
		if (year == 0) {
			Calendar today = Calendar.getInstance();
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH) + 1;
			day = today.get(Calendar.DAY_OF_MONTH);
		}
		datePicker = (DatePicker) findViewById(R.id.calendar_date_picker);
		// The picker wants a 0-based month: a month extra of 3 (March) is passed as 2.
		datePicker.init(year, month - 1, day, null);

		List<?> dateList = (List<?>) intent.getSerializableExtra("datelist");
		TextView daysText = (TextView) findViewById(R.id.calendar_record_days);
		if (dateList != null) {
			// Shown with the list's own toString, for example "[a, b]"; nothing is formatted per
			// day.
			daysText.setText(dateList.toString());
		}
		// Channels are 0-based in the extra but shown 1-based: recordChannel 0 gives the channel
		// label followed by 1.
		if (intent.hasExtra("recordChannel")) {
			((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.channel)
					+ (intent.getIntExtra("recordChannel", 0) + 1));
		}

		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.calendar_ok)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only OK writes the date, converting the picker's 0-based month back to 1-based. Back
		// falls through to finish with the fields left as they were.
		if (v.getId() == R.id.calendar_ok) {
			AllVideoCheckActivity.currentYear = datePicker.getYear();
			AllVideoCheckActivity.currentMonth = datePicker.getMonth() + 1;
			AllVideoCheckActivity.currentDay = datePicker.getDayOfMonth();
		}
		finish();
	}
}
