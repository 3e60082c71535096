package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the home, connection, selection and transfer screens: an AppCompatActivity. */
public abstract class BaseActivity extends AppCompatActivity {
}
