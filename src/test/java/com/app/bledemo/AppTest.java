/*
 * Gives every app test one stub server for the whole JVM and helpers that drive the app against
 * it: http sends raw requests, signIn creates a user and stores its token in the session, and
 * connect starts the main screen on a fake wearable. connect relies on address for a fresh device,
 * so gattOf finds exactly one GATT, and on waitUntil to pump the main looper while answers arrive.
 * Subclasses call signIn before anything that needs a token.
 */
package com.app.bledemo;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static com.app.bledemo.bledemo.DeviceControlActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.stubserver.StubServer;
import com.app.bledemo.utilities.SessionManager;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: starts the stub server on 127.0.0.1 and points the app at it before any
 * app class reads Constant.str_BaseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * mkdirs makes the directory exist before the server gets it and does nothing when it already
     * exists.
     */
    protected static final File FIRMWARE = new File("target/firmware");
    /**
     * Assigned once in the static block and shared by every test class in the JVM.
     */
    protected static final StubServer server;
    /**
     * Only ever incremented, so each address call in the run gets a new suffix.
     */
    private static int devices;

    static {
        FIRMWARE.mkdirs();
        try {
            server = StubServer.start(0, FIRMWARE);
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped;
            // class setup then fails and every subclass's tests error.
            throw new UncheckedIOException(e);
        }
        // Set after start, so the URL holds the address the running server reports.
        System.setProperty("strack.base.url", server.getBaseUrl());
        // Retrofit delivers its callbacks on the main thread only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs the main looper until the condition holds, as answers from the server arrive on other
     * threads; fails after about ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // 400 rounds of 25 ms sleep give the ten seconds, plus the time spent idling.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, such as callbacks posted from network
            // threads, before the condition is tested again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last check after the loop, so a condition that turns true during the final sleep
        // still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Sends a request to the stub server (token and JSON body may be null), checks it answered 200 and returns the body. */
    protected static String http(String method, String path, String token, String json) throws IOException {
        // path is appended to the base URL as it stands, so it starts with "/" and may carry a
        // query.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer" + token);
        }
        if (json != null) {
            // Output must be enabled before getOutputStream, or HttpURLConnection refuses to write
            // a body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and reads the status; any other code fails with the
        // method and path in the message.
        assertEquals(method + " " + path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs a new user in through /api/auth/facebook, keeps the token in the session and returns it. */
    protected static String signIn() throws IOException {
        // nanoTime makes each access token different, so every call signs in a different user.
        String token = JsonParser.parseString(http("POST", "/api/auth/facebook?accessToken=user" + System.nanoTime(), null, null))
                .getAsJsonObject().get("token").getAsString();
        // Stored so app code that reads the session finds this user's token.
        new SessionManager(RuntimeEnvironment.getApplication()).setKeyToken(token);
        return token;
    }

    /** A wearable address no other test has used. */
    protected static String address() {
        // %02X pads to two hex digits: the first call gives "AA:BB:CC:DD:EF:01", the tenth
        // "AA:BB:CC:DD:EF:0A".
        return String.format("AA:BB:CC:DD:EF:%02X", ++devices);
    }

    /** The GATT connection the app opened to the wearable at this address. */
    protected static BluetoothGatt gattOf(String address) {
        // get(0) takes the first GATT opened to the device, so it only works after the app has
        // connected; a fresh address keeps it the only one.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts().get(0);
    }

    /** Opens the main screen (From extra as given) on a fake wearable at the address (UART, battery 80 %) and waits until it is connected. */
    protected static DeviceControlActivity connect(String from, String address) {
        Context app = RuntimeEnvironment.getApplication();
        // The address is saved before the activity is built.
        PrefUtil.saveDeviceAddress(app.getSharedPreferences("user", Context.MODE_PRIVATE), address);
        Intent intent = new Intent(app, DeviceControlActivity.class).putExtra("From", from)
                .putExtra("DEVICE_NAME", "Strack").putExtra("DEVICE_ADDRESS", address);
        // setup runs the activity through create, start and resume, during which it opens the GATT
        // that gattOf fetches below.
        DeviceControlActivity activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        BluetoothGattService uart = new BluetoothGattService(UART_SERVICE_UUID, 0);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX_CHAR_UUID, PROPERTY_NOTIFY, 0);
        // The Client Characteristic Configuration descriptor is what a client writes to turn on
        // notifications of TX.
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, 0));
        uart.addCharacteristic(tx);
        uart.addCharacteristic(new BluetoothGattCharacteristic(RX_CHAR_UUID, PROPERTY_WRITE, 0));
        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE_UUID, 0);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(BATTERY_LEVEL_UUID, PROPERTY_READ, 0);
        // One byte, the level as a percentage, as the Battery Service defines it.
        level.setValue(new byte[]{80});
        battery.addCharacteristic(level);
        // Services are added only now, because the GATT object exists only once the activity has
        // opened it.
        BluetoothGatt gatt = gattOf(address);
        shadowOf(gatt).addDiscoverableService(uart);
        shadowOf(gatt).addDiscoverableService(battery);
        // Reported last, so both services are in place when the app discovers them.
        shadowOf(gatt).notifyConnection(address);
        TextView shownBattery = activity.findViewById(R.id.txt_DeviceBattery);
        // The exact "Battery 80%" text shows the app read the level byte set above.
        waitUntil(() -> shownBattery.getText().toString().equals("Battery 80%"));
        return activity;
    }

    /** Opens the main screen's drawer entry at this position. */
    protected static void openDrawerItem(DeviceControlActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
        // Lets work posted by the click run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values as bytes, each cut to its low eight bits. */
    protected static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, e.g. 0xFF becomes -1 and 256 becomes 0.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
