/*
 * Shows, as a dialog, one friend passed in under the "myfriend" argument, as
 * ScannerActivity.displayFriend builds it. The four text views get the friend's full name and its
 * violence, bomb and kill strings, and the title joins a fixed found message with the name. The OK
 * button only dismisses the dialog.
 */
package com.Peltanex.OTG.Reader.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Peltanex.OTG.Reader.R;
import com.Peltanex.OTG.Reader.models.Myfriend;

public class ResultFragment extends DialogFragment {
	
	DialogFragment dialogFragment;
	private Button btnOK;
	private TextView tvFriendName,tvFriendViolence,tvFriendBomb,tvFriendKill;
	Myfriend myfriend;
	
	  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
		View v  = inflater.inflate(R.layout.fragment_result, container); 		
       
        // Kept so the OK listener, an inner class, can dismiss this fragment.
        dialogFragment = this;
        btnOK = (Button)v.findViewById(R.id.btnOK);
        
        tvFriendName = (TextView)v.findViewById(R.id.tvFriendName);
        tvFriendViolence = (TextView)v.findViewById(R.id.tvFriendViolence);
        tvFriendBomb = (TextView)v.findViewById(R.id.tvFriendBomb);
        tvFriendKill = (TextView)v.findViewById(R.id.tvFriendKill);
            
        // The argument must be present and hold a Myfriend, or the calls below fail; its values
        // are the ones set before it was put in the bundle.
        myfriend = (Myfriend) getArguments().getSerializable("myfriend");
        
        getDialog().setTitle(getResources().getString(R.string.a_terrorist_found)+" : "+myfriend.fullName());
        
        tvFriendName.setText(myfriend.fullName());
        tvFriendViolence.setText(myfriend.getViolence());
        tvFriendBomb.setText(myfriend.getBomb());
        tvFriendKill.setText(myfriend.getKill());
        
        btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogFragment.dismiss();

			}
		});
         
        
        return v;
    }
}
