package lib.ys.service;
public abstract class ServiceEx extends android.app.Service {}
