package net.ot24.et.logic.call.service.ipcall;

/**
 * The handler registered for system calls.
 */
public class IpCallHandler {
}
