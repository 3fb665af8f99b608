/*
 * An Android screen that activates the app by asking a remote license service about this phone's
 * device id, then saving a hashed device key locally. onCreate derives the key once, from the
 * device id hashed twice with fixed salts. The check button asks the service through isUnlicensed
 * only. The register button does the same check, and if it fails it sends the typed eight-digit
 * code through registerLicense. Every success path stores hashedKey through LicenseDatabaseHelper,
 * closes this screen and opens Documents. The button callbacks share the fields licenseCode,
 * hashedKey and progressDialog.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_License extends Activity {

	private EditText licenseInput;
	private Button registerButton;
	private Button checkButton;
	/**
	 * Set by the register button's listener (trimmed, then converted to ASCII digits) and read by
	 * registerLicense when it builds the request URL, so it must be set before that call.
	 */
	private String licenseCode;
	private LicenseDatabaseHelper licenseStore;
	private Sha1Hasher hasher;
	private String deviceImei;
	/**
	 * Replaced by every showProgressDialog call; each branch of the button handlers cancels
	 * whichever dialog was created last.
	 */
	private Dialog progressDialog;
	private HttpHelper httpRequester;
	/**
	 * Filled once in onCreate and written to the local store on every success path; if hashing
	 * throws, it keeps its initial value.
	 */
	private String hashedKey = "";


	/**
	 * Queries TelephonyManager afresh on each call; onCreate, isUnlicensed and registerLicense
	 * each call it rather than reading deviceImei.
	 */
	private String getDeviceId3() {
		TelephonyManager IMEI = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return (IMEI.getDeviceId().toString()).toString();
	}
	private String toEnglishDigits(String input) {
	    for (int i = '\u06F0'; i <= '\u06F9'; i++) {
	        input = input.replace((char) i, (char) (i - '\u06F0' + '0'));
	    }
	    return input;
	}

	/**
	 * Asks the Checkunlicensed endpoint about this device and returns true only when the first
	 * FinalResult entry's Result, trimmed, is "51". A null response, an empty array, a JSON error
	 * or any other value all give false. Both buttons treat true as "a code is already active for
	 * this phone".
	 */
	private boolean isUnlicensed() throws ClientProtocolException {
		boolean auth = false;
		String response;
		String url1 = "http://license-api.example/licenseManager.svc/Checkunlicensed/MobileImei?user=API_USER&pass=API_PASSWORD&product_Code=32&PhoneImei="
				+ getDeviceId3().trim();
		httpRequester = new HttpHelper();
		response = httpRequester.request(url1, 1);
		if (response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray result = obj.getJSONArray("FinalResult");

				// Both the success path and the catch path break, so only element 0 is ever
				// examined.
				for (int i = 0; i < result.length(); i++) {
					JSONObject rs = result.getJSONObject(i);
					try {
						String name = new String(rs.getString("Result")
								.getBytes("utf-8"));
						if (name.trim().equals("51"))
							// User registered already
							auth = true;
						else
							auth = false;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						auth = false;
						break;
					}
				}
			} catch (JSONException e) {
				// JSON Error
				auth = false;
			}

		}

		return auth;
	}

	private void showProgressDialog() {
		progressDialog = new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.process_dialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Sends licenseCode and the device id with operation=register, and returns the first
	 * FinalResult entry's Result string unchanged; the caller trims it and dispatches on the code.
	 * Any failure to get or parse a result yields "0".
	 */
	private String registerLicense() throws ClientProtocolException {
		String response;
		// "0" is the fallback for a null response, an empty array or a parse error; the register
		// listener reports it as an unexpected error.
		String result = "0";
		String device = getDeviceId3();
		String url = "http://license-api.example/licenseManager.svc/RegisterORCheck/ROCLicense?user=API_USER&pass=API_PASSWORD&product_Code=32&license="
				+ licenseCode + "&PhoneImei=" + device
				+ "&operation=register";
		httpRequester = new HttpHelper();
		response = httpRequester.request(url, 1);
		if (response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray itemsjson = obj.getJSONArray("FinalResult");
				for (int i = 0; i < itemsjson.length(); i++) {
					JSONObject rs = itemsjson.getJSONObject(i);
					try {
						result = new String(rs.getString("Result").getBytes("utf-8"));
						break;
					} catch (Exception e) {
						result = "0";
						break;
					}
				}
			} catch (JSONException e) {
				// JSON Error
				result = "0";
			}
		}
		return result;
	}
	
	
	
	/**
	 * Wires the two buttons, derives hashedKey and relaxes StrictMode; all network work later runs
	 * in Handler callbacks on the main thread.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_license);
		licenseStore = new LicenseDatabaseHelper(this);
		hasher = new Sha1Hasher();
		// The delayed runnables call HttpHelper on the main thread; permitting everything stops
		// StrictMode from rejecting that network access, which newer Android versions would
		// otherwise throw on.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());

		licenseInput = (EditText) findViewById(R.id.register_license_text);
		registerButton = (Button) findViewById(R.id.Register_License_btn);
		checkButton = (Button) findViewById(R.id.check_License_btn);

		deviceImei = getDeviceId3();
		hashedKey = hashedKey + "";
		// Locally stored key: the device id hashed twice with fixed salts
		try {
			// Two rounds: sha1Hex(deviceId + first salt), then sha1Hex(that hex + second salt).
			// The result depends only on the device id, so every run on the same phone stores the
			// same key.
			hashedKey = hasher.sha1Hex(deviceImei
					+ "jhdh54fkj95558322352145dfgfdfdg24");
			hashedKey = hasher.sha1Hex(hashedKey
					+ "545fgc24fwshj32238955mhnvng5rd155");
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		// Check path: it only queries the service and never sends a code, so it can activate the
		// app only when the service already knows this phone.
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showProgressDialog();
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mMobile = connManager
						.getActiveNetworkInfo();
				// Checking for an active connection before any request lets an offline tap end
				// right away with a toast, instead of a request that would fail.
				if ((mMobile != null) && (mMobile.isAvailable())
						&& (mMobile.isConnected())) {

					// The Handler is created on the main thread, so the runnable runs there one
					// second later, after the dialog just shown has had a chance to draw.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							try {
								if (isUnlicensed()) {
									// If the database exists, deleteLicenses runs before
									// insertLicense; if not, the database is created first. Only
									// the create step declares IOException, which is why only the
									// else branch has a catch.
									if (licenseStore.databaseExists()) {
										licenseStore.openDatabase();
										licenseStore.deleteLicenses();
										licenseStore.insertLicense(hashedKey);
										licenseStore.closeDatabase();
										progressDialog.cancel();
										Toast.makeText(
												getApplicationContext(),
												"شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد",
												Toast.LENGTH_LONG).show();
										Intent intent = new Intent(
												getApplicationContext(),
												Documents.class);
										// finish() removes this screen from the back stack, so
										// leaving Documents does not return to activation.
										finish();
										startActivity(intent);
									} else {
										try {
											licenseStore
													.createDatabaseIfAbsent();
											licenseStore.openDatabase();
											licenseStore.insertLicense(hashedKey);
											licenseStore.closeDatabase();
											progressDialog.cancel();
											Toast.makeText(
													getApplicationContext(),
													"شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد",
													Toast.LENGTH_LONG).show();
											Intent intent = new Intent(
													getApplicationContext(),
													Documents.class);
											finish();
											startActivity(intent);
										} catch (IOException e1) {
											e1.printStackTrace();
											progressDialog.cancel();
											Toast.makeText(
													getApplicationContext(),
													"متاسفانه مشکلی در عملکرد برنامه به وجود آمده است.دوباره امتحان کنید",
													Toast.LENGTH_LONG).show();
										}
									}
								} else {
									// The service does not report this phone as registered;
									// nothing is written locally and the user stays on this
									// screen.
									progressDialog.cancel();
									Toast.makeText(
											getApplicationContext(),
											"شما تا کنون هیچ کدی را برای این گوشی فعال نکرده اید",
											Toast.LENGTH_LONG).show();
								}

							} catch (ClientProtocolException e) {
								e.printStackTrace();
							}
						}
					}, 1000L);

				} else {
					progressDialog.cancel();
					Toast.makeText(
							getApplicationContext(),
							"برای بررسی مجوز باید به اینترنت متصل باشید لطفا اتصال شبکه اینترنت خود را بررسی نمایید",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Register path: validate the typed code, query the service through isUnlicensed, and only
		// when that returns false send the code through registerLicense and dispatch on the
		// returned code.
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showProgressDialog();
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mMobile = connManager
						.getActiveNetworkInfo();
				if ((mMobile != null) && (mMobile.isAvailable())
						&& (mMobile.isConnected())) {
					// The trimmed text is stored in the shared field so registerLicense can read
					// it inside the delayed runnable.
					licenseCode = licenseInput.getText().toString().trim();
					if (licenseCode.equals("")) {
						progressDialog.cancel();
						Toast.makeText(getApplicationContext(),
								"لطفا کد هشت رقمی را وارد نمایید",
								Toast.LENGTH_LONG).show();
						licenseInput.requestFocus();
					} else {
						// The two bounds together require exactly 8 characters, counted before
						// digit conversion; since conversion keeps the length, "۱۲۳۴۵۶۷۸" passes
						// and becomes "12345678", while a 7 or 9 character entry falls to the else
						// branch.
						if (licenseCode.length() >= 8
								&& licenseCode.length() <= 8) {
							licenseCode = toEnglishDigits(licenseCode);

							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {

									try {
										// A phone the service already reports as registered is
										// activated without sending the typed code, so the code is
										// not used up.
										if (isUnlicensed()) {
											if (licenseStore.databaseExists()) {
												licenseStore.openDatabase();
												licenseStore.deleteLicenses();
												licenseStore
														.insertLicense(hashedKey);
												licenseStore.closeDatabase();
												progressDialog.cancel();
												Toast.makeText(
														getApplicationContext(),
														"شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد",
														Toast.LENGTH_LONG)
														.show();
												Intent intent = new Intent(
														getApplicationContext(),
														Documents.class);
												finish();
												startActivity(intent);
											} else {
												try {
													licenseStore
															.createDatabaseIfAbsent();
													licenseStore.openDatabase();
													licenseStore
															.insertLicense(hashedKey);
													licenseStore
															.closeDatabase();
													progressDialog.cancel();
													Toast.makeText(
															getApplicationContext(),
															"شما قبلا برای این برنامه کد فعال سازی تهیه کرده اید.برنامه با موفقیت فعال شد",
															Toast.LENGTH_LONG)
															.show();
													Intent intent = new Intent(
															getApplicationContext(),
															Documents.class);
													finish();
													startActivity(intent);
												} catch (IOException e1) {
													e1.printStackTrace();
													progressDialog.cancel();
													Toast.makeText(
															getApplicationContext(),
															"متاسفانه مشکلی در عملکرد برنامه به وجود آمده است.دوباره امتحان کنید",
															Toast.LENGTH_LONG)
															.show();
												}
											}
										} else {
											// Only reached when isUnlicensed returned false; each
											// result code below cancels the dialog and shows its
											// own message.
											String res = registerLicense();
											if (res.trim().equals("0")) {
												progressDialog.cancel();
												Toast.makeText(
														getApplicationContext(),
														"متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید",
														Toast.LENGTH_LONG)
														.show();
											} else {
												// Codes 14, 15, 23, 18 and 19 each only show a
												// distinct error toast and leave the user here to
												// retry; 19 shares its message with "0".
												if (res.trim().equals("14")) {
													progressDialog.cancel();
													Toast.makeText(
															getApplicationContext(),
															"لطفا کد هشت رقمی را به صورت صحیح وارد نمایید",
															Toast.LENGTH_LONG)
															.show();
												} else {
													if (res.trim().equals("15")) {
														progressDialog.cancel();
														Toast.makeText(
																getApplicationContext(),
																"کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی اقدام نمایید",
																Toast.LENGTH_LONG)
																.show();
													} else {
														if (res.trim().equals(
																"23")) {
															progressDialog
																	.cancel();
															Toast.makeText(
																	getApplicationContext(),
																	"کد وارد شده معتبر نمی باشد.لطفا نسبت به تهیه کد فعال سازی برای این نرم افزار اقدام نمایید",
																	Toast.LENGTH_LONG)
																	.show();
														} else {
															if (res.trim()
																	.equals("18")) {
																progressDialog
																		.cancel();
																Toast.makeText(
																		getApplicationContext(),
																		"متاسفم!این کد قبلا توسط شخص دیگری مورد استفاده قرار گرفته است",
																		Toast.LENGTH_LONG)
																		.show();
															} else {
																if (res.trim()
																		.equals("19")) {
																	progressDialog
																			.cancel();
																	Toast.makeText(
																			getApplicationContext(),
																			"متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید",
																			Toast.LENGTH_LONG)
																			.show();
																} else {
																	// "20" is the only registration result that stores
																	// hashedKey and opens Documents, using the same
																	// exists-or-create store sequence as the
																	// already-registered path.
																	if (res.trim()
																			.equals("20")) {
																		if (licenseStore
																				.databaseExists()) {
																			licenseStore
																					.openDatabase();
																			licenseStore
																					.deleteLicenses();
																			licenseStore
																					.insertLicense(hashedKey);
																			licenseStore
																					.closeDatabase();
																			progressDialog
																					.cancel();
																			Toast.makeText(
																					getApplicationContext(),
																					"تبریک! برنامه با موفقیت فعال شد.هم اکنون میتوانید از آن استفاده کنید",
																					Toast.LENGTH_LONG)
																					.show();
																			Intent intent = new Intent(
																					getApplicationContext(),
																					Documents.class);
																			finish();
																			startActivity(intent);
																		} else {
																			try {
																				licenseStore
																						.createDatabaseIfAbsent();
																				licenseStore
																						.openDatabase();
																				licenseStore
																						.insertLicense(hashedKey);
																				licenseStore
																						.closeDatabase();
																				progressDialog
																						.cancel();
																				Toast.makeText(
																						getApplicationContext(),
																						"تبریک! برنامه با موفقیت فعال شد.هم اکنون میتوانید از آن استفاده کنید",
																						Toast.LENGTH_LONG)
																						.show();
																				Intent intent = new Intent(
																						getApplicationContext(),
																						Documents.class);
																				finish();
																				startActivity(intent);
																			} catch (IOException e) {
																				progressDialog
																						.cancel();
																				Toast.makeText(
																						getApplicationContext(),
																						"متاسفانه مشکلی در عملکرد برنامه به وجود آمده است.دوباره امتحان کنید",
																						Toast.LENGTH_LONG)
																						.show();
																				e.printStackTrace();

																			}
																		}
																	} else {
																		// Any code not matched above is reported as an
																		// unexpected error, and nothing is stored.
																		progressDialog
																				.cancel();
																		Toast.makeText(
																				getApplicationContext(),
																				"متاسفانه خطای غیر منتظره ای رخ داده است.لطفا بعدا دوباره سعی کنید",
																				Toast.LENGTH_LONG)
																				.show();
																	}
																}
															}
														}
													}
												}
											}
										}
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									}
								}

							}, 1000L);
						} else {
							// Wrong length: the request is never sent, and focus returns to the
							// input so the user can correct it.
							progressDialog.cancel();
							Toast.makeText(getApplicationContext(),
									"کد باید هشت رقم باشد.لطفا دقت نمایید",
									Toast.LENGTH_LONG).show();
							licenseInput.requestFocus();
						}
					}
				} else {
					// No usable network: neither isUnlicensed nor registerLicense runs.
					progressDialog.cancel();
					Toast.makeText(
							getApplicationContext(),
							"برای ثبت کد باید به اینترنت متصل باشید لطفا اتصال شبکه اینترنت خود را بررسی نمایید",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
