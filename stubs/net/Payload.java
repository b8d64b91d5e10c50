// Stand-in for okhttp's empty request/response body.
package net;

public final class Payload {}
