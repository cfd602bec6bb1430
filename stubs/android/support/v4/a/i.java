/*
 * Stand-in for the support library's Fragment under its shrunk name, built on the platform's
 * android.app.Fragment: each shrunk member hands on to the platform member it stands for.
 */
package android.support.v4.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    @Override public void onAttach(Context context) { super.onAttach(context); a(context); }
    public void a(Context context) {}

    @Override public void onCreate(Bundle state) { super.onCreate(state); a(state); }
    public void a(Bundle savedInstanceState) {}

    @Override public void onActivityCreated(Bundle state) { super.onActivityCreated(state); d(state); }
    public void d(Bundle savedInstanceState) {}

    @Override public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); e(outState); }
    public void e(Bundle outState) {}

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }
    public void a(Menu menu, MenuInflater inflater) { super.onCreateOptionsMenu(menu, inflater); }

    @Override public boolean onOptionsItemSelected(MenuItem item) { return a(item); }
    public boolean a(MenuItem item) { return super.onOptionsItemSelected(item); }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { a(requestCode, permissions, grantResults); }
    public void a(int requestCode, String[] permissions, int[] grantResults) {}

    // start, resume, pause, stop, view destroyed, destroy, detach (run while still attached).
    // f() is pause: each f() undoes what v(), resume, did, and receivers registered in v() are
    // unregistered in f().
    @Override public void onStart() { super.onStart(); d(); }
    public void d() {}
    @Override public void onResume() { super.onResume(); v(); }
    public void v() {}
    @Override public void onPause() { super.onPause(); f(); }
    public void f() {}
    @Override public void onStop() { super.onStop(); g(); }
    public void g() {}
    @Override public void onDestroyView() { super.onDestroyView(); e(); }
    public void e() {}
    @Override public void onDestroy() { super.onDestroy(); w(); }
    public void w() {}
    @Override public void onDetach() { x(); super.onDetach(); }
    public void x() {}

    public void g(Bundle args) { setArguments(args); }

    public Bundle i() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public Context k() { return getContext(); }
    public AppCompatActivity l() { return (AppCompatActivity) getActivity(); }
    public Resources m() { return getResources(); }
    public n n() { return new android.support.v4.app.FragmentManager(getFragmentManager()); }
    public n o() { return new android.support.v4.app.FragmentManager(getChildFragmentManager()); }
    public View u() { return getView(); }
    public String a(int resId) { return getString(resId); }
    public void a(Intent intent) { startActivity(intent); }
    public void a(String[] permissions, int requestCode) { requestPermissions(permissions, requestCode); }
    public void e(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public void d(boolean menuVisible) { setMenuVisibility(menuVisible); }
}
