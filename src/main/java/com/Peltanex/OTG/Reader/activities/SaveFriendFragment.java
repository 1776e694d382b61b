/*
 * A dialog form to add, update or delete one friend, chosen by the friend_id argument.
 * onCreateView looks the id up through a new DataManager. A null result gives an empty new
 * Myfriend, the add title and a hidden delete button; otherwise it uses the update title. fillForm
 * copies the friend into the fields. Save validates both names, writes them back, saves and
 * notifies the host; Delete removes the friend and notifies the host; Cancel only closes.
 */
package com.Peltanex.OTG.Reader.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.Peltanex.OTG.Reader.R;
import com.Peltanex.OTG.Reader.models.DataManager;
import com.Peltanex.OTG.Reader.models.Myfriend;

public class SaveFriendFragment extends DialogFragment {
	private Button btnSaveFriend,btnDeleteFriend,btnCancel;
	private EditText etFirstname,etLastname;
	private CheckBox cbActive;
	private Activity activity;
	private DataManager dataManager;
	Myfriend myfriend;
	DialogFragment dialogFragment;
	
	/**
	 * Implemented by the host activity and called after a save or a delete so it can refresh;
	 * cancel does not call it.
	 */
	public interface SaveFriendListener {
        public void onDialogClick(DialogFragment dialog);
    }
    
	SaveFriendListener mListener;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View v  =inflater.inflate(R.layout.fragment_friend, container);
        activity = getActivity();         
        dataManager = new DataManager();
        dialogFragment =this;
        
        etFirstname = (EditText) v.findViewById(R.id.etFirstname);  
        etLastname = (EditText) v.findViewById(R.id.etLastname);  
        cbActive = (CheckBox) v.findViewById(R.id.cbActivated);  
        btnSaveFriend = (Button)v.findViewById(R.id.btnSave);
        btnDeleteFriend= (Button)v.findViewById(R.id.btnDelete);
        btnCancel = (Button)v.findViewById(R.id.btnCancel);
        
       
        // Bundle.getLong returns 0 when the key is missing, so a missing argument is looked up
        // like the add action's id 0.
        Long id = getArguments().getLong("friend_id");
        myfriend = dataManager.findMyFriend(id);
        
        if(myfriend == null)
        {
        	myfriend = new Myfriend();
        	getDialog().setTitle(getResources().getString(R.string.form_add_friend_title));
        	// INVISIBLE hides the button but keeps its space in the layout; a new friend has
        	// nothing to delete.
        	btnDeleteFriend.setVisibility(View.INVISIBLE);
        }else{
        	getDialog().setTitle(getResources().getString(R.string.form_update_friend_title));
        }
        
        fillForm();
        
       btnSaveFriend.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
 				// While either name is empty nothing is saved and the dialog stays open, with the
 				// empty fields marked.
 				if(validate_data_form())
 				{
 					
 					myfriend.firstname=etFirstname.getText().toString();
 					myfriend.lastname=etLastname.getText().toString();
 					
 					if(cbActive.isChecked())
 						myfriend.active=true;
 					else
 						myfriend.active=false;
 					
 					// Both modes go through this one call with the updated myfriend.
 					dataManager.saveMyFriend(myfriend);
 					
 					// The host is notified before the dialog closes; in MyfriendsActivity this
 					// reloads the list.
 					mListener.onDialogClick(SaveFriendFragment.this);
 					dialogFragment.dismiss();
 				}
 			}   
 				 			
 		});
       
      btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reachable only in update mode, since add mode hides this button.
				dataManager.deleteMyFriend(myfriend);
				mListener.onDialogClick(SaveFriendFragment.this);
				dialogFragment.dismiss();
			}     
				 			
		});
      
      btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogFragment.dismiss();
			}      
				 			
		});
         
        return v;
    }

    /**
     * Checks both fields without stopping at the first failure, so both can show an error at once.
     * Only an exactly empty string fails, so a name made of spaces passes. Example: an empty first
     * name with a filled last name sets one error and returns false.
     */
    private boolean validate_data_form()
	{
		boolean valid = true;
		
		if(etFirstname.getText().toString().equals(""))
		{
			valid = false;
			etFirstname.setError(activity.getResources().getString(R.string.invalid_name));
			
		}
		
		if(etLastname.getText().toString().equals(""))
		{
			valid = false;
			etLastname.setError(activity.getResources().getString(R.string.invalid_name));
		}
				
		return valid;
	}
    
    private void fillForm()
    {
    	etFirstname.setText(myfriend.firstname);
    	etLastname.setText(myfriend.lastname);
    	
    	if(myfriend.active)
    		cbActive.setChecked(true);
    	else
    		cbActive.setChecked(false);
    		
    }
    
    /**
     * Runs before onCreateView, so mListener is set by the time any button can be clicked.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the SaveFriendListener so we can send events to the host
            mListener = (SaveFriendListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement SaveFriendListener");
        }
    }
}
