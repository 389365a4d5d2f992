package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base screen: an AppCompatActivity with no members of its own. */
public class BaseActivity extends AppCompatActivity {
}
