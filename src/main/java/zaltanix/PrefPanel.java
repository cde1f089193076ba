package zaltanix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;

/**
 * Manages a "preference panel" for the settings of a new network
 */
public class PrefPanel extends JDialog {

//	Internal Data Storage Objects
	//Names of Activation Functions, in order of appearance on GUI.  For convienience in
	//matching, is static.
	private static final String[] afs = new String[] {
		"Hyperbolic Tangent","Log-Sigmoid","Pure Linear",
		"Exponential (e^x)"
	};
	//The scaling methods, in order
	private static final String[] scalingMeth = new String[] {
		"No Scaling", "Standard Linear [-1 , 1]","Standard Linear [0 , 1]",
		"Standardized  \u03BC=0  \u03C3=1" //Yes, the names are hacked, but they look nice so there
	};
	
//	Defaults
	//The default selected activation function for the hidden layer
	private static final int defLafs = 0;
	//The default selected activation function for the right layer
	private static final int defRafs = 2;
	//The deafult scaling method (for the input)
	private static final int defInpScal = 3;
	//The default scaling method for the output
	private static final int defOutScal = 3;
	
//	GUI Components
	//The scaling method used for the input layer
	private final JComboBox lScaling = new JComboBox(scalingMeth);
	
	//The list of available activation functions for the hidden layer
	private final JComboBox lAFs;
	
	//The "Bias Term" is an extra neuron with no weights on the input in each layer.  It is
	//in effect a "y intercept" that the other inputs don't have
	private final JCheckBox hBias;
	
	//The slider that controlls the number of hidden units
	private final JSlider mySlider;
	
	//The scaling method used for the output layer
	private final JComboBox rScaling;
	
	//The list of available activation functions for the output layer
	private final JComboBox rAFs;
	
	//As with hBias, a bias term
	private final JCheckBox oBias;
	
	//Settings for data separation into test and validation sets
	private final ProportionPanel testPanel, validationPanel;
	
	/**
	 * Stores a BACKUP of the network's design.
	 */
	private PrefModel backup;
	/**
	 * True while the dialog is open unless OK was pressed; hide() then puts the backup back.
	 */
	private boolean restoreBackup;
	
	/**
	 * Changes the preferences for a new network which is to be created.
	 */
	public PrefPanel(Frame frame, String title) {
		// Modal.
		super(frame,title,true);
		lScaling.setSelectedIndex(defInpScal);
		lAFs = new JComboBox(afs);
		lAFs.setSelectedIndex(defLafs);
		hBias = new JCheckBox("Include Bias Term",true);
		// The range is 1 to 100 hidden neurons, starting at 2.
		mySlider = new JSlider(JSlider.HORIZONTAL,1,100,2);
		rScaling = new JComboBox(scalingMeth);
		rScaling.setSelectedIndex(defOutScal);
		rAFs = new JComboBox(afs);
		rAFs.setSelectedIndex(defRafs);
		oBias = new JCheckBox("Include Bias Term",true);
		
///////Graphical Initializations
		JPanel cp = (JPanel) getContentPane();
		cp.setBorder(new EmptyBorder(5,5,25,5));
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));
		
		JPanel hiddPanel = new JPanel(); //Settings for left side stuff
		JPanel outputPanel = new JPanel(); //Settings for neuron stuff
		
		hiddPanel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(), "Hidden Layer Settings"
		));
		outputPanel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),"Output Layer Settings"
		));
		
		hiddPanel.setLayout(new BoxLayout(hiddPanel,BoxLayout.Y_AXIS));
		outputPanel.setLayout(new BoxLayout(outputPanel,BoxLayout.Y_AXIS));
		
		JPanel scalePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));//Settings for input normalization
		JPanel actPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); //Activation Function storage(one for each)
		JPanel biasPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel sliderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); //Includes the slider and a description
		JPanel lowerSliderPanel = new JPanel(new BorderLayout());
		
		scalePanel.add(new JLabel("Input Scaling Method: "));
		scalePanel.add(lScaling);
		
		
		actPanel.add(new JLabel("Transfer Function:  "));
		actPanel.add(lAFs);
		
		biasPanel.add(hBias);
		
		JLabel sliderDesc = new JLabel();
		mySlider.addChangeListener(new SliderListener(mySlider, sliderDesc)); //Enables the slider, sets the default value
		
		sliderPanel.add(new JLabel("Number of Hidden Neurons: "));
		sliderPanel.add(sliderDesc);
		
		//Finishes out the settings for the slider a bit
		mySlider.setMajorTickSpacing(10);
		mySlider.setPaintTicks(true);
		mySlider.setPaintLabels(true);
		lowerSliderPanel.add(mySlider);
		
		/*
		 * Settings for the output layer
		 */
		JPanel rScalePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel rActPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel rBiasPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); //Holds the OK button
		
		rScalePanel.add(new JLabel("Target Scaling Method: "));
		rScalePanel.add(rScaling);
		
		rActPanel.add(new JLabel("Transfer Function:   "));
		rActPanel.add(rAFs);
		
		rBiasPanel.add(oBias);
		
		final JButton cancel = new JButton("Cancel");
		final JButton ok = new JButton("   OK   ");
		cancel.addActionListener(new ActionListener() {
			// restoreBackup is still true here, so hiding discards the edits.
			public void actionPerformed(ActionEvent evt) {PrefPanel.this.hide();}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {PrefPanel.this.hide();}
		});
		
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This must be cleared before hide(), or hide() would restore the backup.
				restoreBackup = false;
				PrefPanel.this.hide();
			}
		});
		
		okPanel.add(cancel);
		okPanel.add(ok);
		
		//Ok, assemble the hidden panel
		hiddPanel.add(scalePanel);
		hiddPanel.add(actPanel);
		hiddPanel.add(biasPanel);
		hiddPanel.add(sliderPanel);
		hiddPanel.add(lowerSliderPanel);
		
		//Now, assemble the output panel
		outputPanel.add(rScalePanel);
		outputPanel.add(rActPanel);
		outputPanel.add(rBiasPanel);
		
		//Now, set up those proportion panels
		testPanel = new ProportionPanel(0,25,"Proportion in Test: ");
		validationPanel = new ProportionPanel(0,25, "Proportion in Validation: ");
		
		JPanel proportionPanel = new JPanel();
		proportionPanel.setLayout(new BoxLayout(proportionPanel,BoxLayout.Y_AXIS));
		proportionPanel.add(testPanel);
		proportionPanel.add(validationPanel);
		proportionPanel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			"Data Set Proportions (Applies only to training)"));
		
		
		cp.add(hiddPanel);
		cp.add(Box.createVerticalStrut(10));
		cp.add(outputPanel);
		cp.add(Box.createVerticalStrut(10));
		cp.add(proportionPanel);
		cp.add(okPanel);
		// Enter acts as OK and keeps the new settings.
		cp.getRootPane().setDefaultButton(ok);
		cp.setBackground(hiddPanel.getBackground());
		setResizable(false);
		pack();
	}

	/**
	 * Routed through show/hide so both APIs take and restore the backup.
	 */
	public void setVisible(boolean truth) {
		if (truth)
			show();
		else
			hide();
	}
	/**
	 * Extends the functionality of JDialog with a nice way to generate a backup if necessary.
	 */
	public void show() {
		// The snapshot is taken only when the dialog goes from hidden to visible. A repeated
		// show() while open keeps the first snapshot.
		if (!isVisible()) {
			restoreBackup = true;
			backup = new PrefModel();
		}
		// For this modal dialog the call blocks until it is hidden.
		super.show();
	}
	
	/**
	 * Extends the functionality of JDialog with the option that if the user doesn't want to keep
	 *  the new model that is generated, it should be restored to the old one.
	 */
	public void hide() {
		// Restores only when actually visible. The backup is dropped, so a second hide() changes
		// nothing.
		if (isVisible()) {
			if (restoreBackup)
				backup.Restore();
			backup = null;
		}
		super.hide();
	}
	
	/**
	 * This is just a backup Model used for when the user declines to keep the new model
	 */
	class PrefModel {
		/**
		 * Holds selected indices and values, not component state, so restoring fires the
		 * components' usual change events.
		 */
		private final int scaleMeth, hiddAct, numHidd, outScale, outAct, testProp, validProp;
		private final boolean hiddBias, outBias;
		
		/**
		 * This records the current settings for the GUI and stores them for later retrieval.
		 */
		PrefModel() {
			scaleMeth = lScaling.getSelectedIndex();
			hiddAct = lAFs.getSelectedIndex();
			hiddBias = hBias.isSelected();
			numHidd = mySlider.getValue();
			outScale = rScaling.getSelectedIndex();
			outAct = rAFs.getSelectedIndex();
			outBias = oBias.isSelected();
			testProp = testPanel.GetRealValue();
			validProp = validationPanel.GetRealValue();
		}
		
		/**
		 * Restores the Preference Panel to the state it was in when this object was constructed.
		 */
		public void Restore() {
			lScaling.setSelectedIndex(scaleMeth);
			lAFs.setSelectedIndex(hiddAct);
			hBias.setSelected(hiddBias);
			mySlider.setValue(numHidd);
			rScaling.setSelectedIndex(outScale);
			rAFs.setSelectedIndex(outAct);
			oBias.setSelected(outBias);
			testPanel.SetProportion(testProp);
			validationPanel.SetProportion(validProp);
		}
	}
	
	/**
	 * @return the proportion of any data set which is to be used in the Test data set.
	 */
	public double GetTestProportion() {
		return testPanel.GetProportion();
	}
	
	/**
	 * @return the proportion of any data set which is to be used in the validation data set.
	 */
	public double GetValidationProportion() {
		return validationPanel.GetProportion();
	}
	
	/**
	 * Creates a Scaler array and populates it with the appropriate normalization method for the 
	 *  input data.
	 * @param data is the data for which the scalers should be calculated
	 */
	public Scaler[] GetInputScalers(double[][] data) {
		// One Scaler per row of data, all using the same selected method.
		Scaler[] ret = new Scaler[data.length];
		for (int i = 0; i < ret.length; i++)
			ret[i] = ResolveScaler(data[i],(String)lScaling.getSelectedItem());
		return ret;
	}
	
	/**
	 * @return the activation function used for the hidden layer
	 */
	private ActivationFunction GetHiddenActivationFunction() {
		return ResolveActivationFunction((String)lAFs.getSelectedItem());
	}
	
	/**
	 * Generates a neuron maker based on  the specifications given by the GUI
	 * The number of hidden neurons generated can be dynamically changed.
	 */
	public NeuronMaker GenerateNeuronMaker () {
//Store all the vital data, change requires a new neuron maker anyways
		final boolean bias = oBias.isSelected(), hiddenBias = hBias.isSelected();
		// These settings are captured now, so later GUI changes do not affect a maker already
		// handed out.
		final ActivationFunction oaf = GetOutputActivationFunction();
		final ActivationFunction hiddenActivationFunction = GetHiddenActivationFunction();
		return new NeuronMaker() {
			// Starts at the slider value. SetNumberHidden, as OptimizationJob uses it, overrides
			// it for this maker only.
			private int hidden = mySlider.getValue();
			public Neuron GetOutputNeuron(int n) {
				if (bias)
					return new Neuron(n,oaf);
				return new NoBiasNeuron(n,oaf);
			}
			public void SetNumberHidden(int n) {
				hidden = n;
			}
			public Neuron[] GetHiddenNeurons(int n) {
				// With hidden at 0 this returns an empty array. A negative value makes the array
				// creation throw NegativeArraySizeException.
				Neuron[] ret = new Neuron[hidden];
				if (hiddenBias)
					for (int i = 0; i < ret.length; i++)
						ret[i] = new Neuron(n,hiddenActivationFunction);
				else
					for (int i = 0; i < ret.length; i++)
						ret[i] = new NoBiasNeuron(n,hiddenActivationFunction);
				return ret;
			}
		};
	}
	
	/**
	 * @return the scaling method used by the output nodes
	 */
	public Scaler GetOutputScaler(double[] data) {
		return ResolveScaler(data,(String)rScaling.getSelectedItem());
	}
	
	/**
	 * @return the activation function used for the output node.
	 */
	private ActivationFunction GetOutputActivationFunction() {
		return ResolveActivationFunction((String)rAFs.getSelectedItem());
	}
	
	/**
	 * Creates a Scaler based on the option given (pass in the text seen in the drop down list)
	 * @param data the data for out scaler
	 * @param name the name of the scaler (pulled from the combo box on the GUI)
	 * @return the Scaler the utilizing part of the gui requested.
	 */
	private static Scaler ResolveScaler(double[] data, String name) {
		// Reference comparison: it matches only because the combo boxes hold these same String
		// objects from scalingMeth. An equal but distinct string, or null, falls through to the
		// exception.
		if (name == scalingMeth[0]) 
			return Scaler.GetDoNothingScaler();
		if (name == scalingMeth[1]) 
			return Scaler.GetLinearScaler(data, -1.0, 1.0);
		if (name == scalingMeth[2]) 
			return Scaler.GetLinearScaler(data, 0.0, 1.0);
		if (name == scalingMeth[3])
			return Scaler.GetStandardNormalScaler(data);
		throw new IllegalArgumentException("Bad Scaler Name passed in: " + name);
	}
	
	/**
	 * This resolves an activation function
	 * @param afName - the name of the activation function
	 * @return The activation function, as mapped in ActivationFunction.java
	 */
	private static ActivationFunction ResolveActivationFunction(String afName) {
		// Matches by reference as in ResolveScaler, so the combo items must be the very strings in
		// afs.
		if (afName == afs[0]) 
			return ActivationFunction.HyperbolicTangentSigmoid;
		if (afName == afs[1]) 
			return ActivationFunction.LogSig;
		if (afName == afs[2]) 
			return ActivationFunction.PureLinear;
		if (afName == afs[3])
			return ActivationFunction.Exponential;
		throw new IllegalArgumentException(afName + " is not a valid activation function");
	}
	
}
