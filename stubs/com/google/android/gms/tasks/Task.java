// Stand-in for Google Play services Tasks: a result that listeners receive on the main looper.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);
}
