// Stand-in for androidx.appcompat.app.AppCompatActivity under its obfuscated name: it is that class.
package e;

import androidx.appcompat.app.AppCompatActivity;

public class g_2 extends AppCompatActivity {
}
