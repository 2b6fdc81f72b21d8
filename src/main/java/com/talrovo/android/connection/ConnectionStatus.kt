package com.talrovo.android.connection

/** Whether the device has a Wi-Fi or mobile network. */
enum class ConnectionStatus {
    CONNECTED,
    NO_INTERNET
}
