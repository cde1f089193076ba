/*
 * Builds the program's main window as a tab pane with four tabs: train, run, input importance and
 * hidden-neuron optimization. Each tab's button reads files from its FileChoosingPanels and builds
 * a DataSet where needed. It asks for a save location, wraps the work in a job object and enqueues
 * it on the one static ProjectMonitor made in the static initializer. The PrefPanel field pPanel
 * is created near the end of init, after every listener is attached. Listeners read it only when
 * clicked, so init must finish before any button or menu item is used.
 */
package zaltanix;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The Top Level User Interface Class.
 * <BR>
 * The UI has three major components, the Preference Panel, which is stored in pPanel, the Project Manager (pm), and the main Control Panel.
 *
 * @see #pPanel
 * @see #pm
 * @see ProjectMonitor
 * @see PrefPanel
 */

public class UI extends JApplet{
   /**
    * The Program's main window
    * @see JFrame
    */
   JFrame wind;		
   /**
    * Program's Preferences
    * @see PrefPanel
    */
   PrefPanel pPanel;

   /**
    * The first and last panels feed the Run tab; the two middle panels feed the Train tab and
    * GetInputFile/GetOutputFile. The other tabs hold their own separate panels.
    */
   private FileChoosingPanel NNLoadPanel, NNInputPanel, NNOutputPanel, NN2InputPanel;
   private JButton train;

	/**
	 * The Project Manager
	 */
   private final static ProjectMonitor pm;

	 static{  //Set up the L&F
			 // This runs in the static initializer, before init makes any Swing component, so
			 // every component built later gets the system look and feel. A failure is only
			 // logged, and the default look and feel stays.
			 try {
				UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
			 } catch (Exception e) { System.err.println("Couldn't Set L&F: "+e.toString()); }

			 //Get Number of Processors:

			 int procs=Runtime.getRuntime().availableProcessors();

			 System.out.println("Zaltanix Using: "+procs+" processor(s)");

			 // pm is static final, so this is its only assignment. The processor count found above
			 // is handed to the ProjectMonitor constructor.
			 pm=new ProjectMonitor(procs);
}

	/**
	 * Get the Project Manager.
	 * This is useful when classes in the zaltanix package want to queue network jobs
	 */
	public static ProjectMonitor GetProjectMonitor(){
		// Returns the same instance for every caller, since pm is assigned once when the class
		// initializes.
		return pm;
	}

	/**
	 * Handles the initialization of the UI
	 */
		public void init(){
			//Make the Main Window:
			 wind=new JFrame("Zaltanix");
			 // With DO_NOTHING_ON_CLOSE the close box does nothing by itself, so the window
			 // listener below routes every close through HandleQuit's confirmation. Without it,
			 // the default would hide the frame with no prompt.
			 wind.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			 wind.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { HandleQuit(); }
			});

			 //Initialize Panels for choosing Files:

			 NNLoadPanel=new FileChoosingPanel(wind,"Choose the Neural Net to load","Neural Net: ");
			 NNInputPanel=new FileChoosingPanel(wind,"Choose the file containing the inputs","Inputs File: ");
			 NNOutputPanel=new FileChoosingPanel(wind,"Choose the file containing the outputs","Outputs File: ");
			 NN2InputPanel=new FileChoosingPanel(wind,"Choose the file containing the inputs","Inputs File: ");

			 // Each pair shown together in one tab gets matching label widths: the two training
			 // files here, and the net and input files on the next line.
			 FileChoosingPanel.FixLabelWidths(NNInputPanel,NNOutputPanel);
			 FileChoosingPanel.FixLabelWidths(NNLoadPanel,NN2InputPanel);


			 JTabbedPane mainTabs=new JTabbedPane();
			 mainTabs.setOpaque(true);

			 // The tab pane is the content pane, which is why the later cast of getContentPane()
			 // to JComponent holds.
			 wind.setContentPane(mainTabs);


		//Now to assemble the four panels

			//Make Train Tab:

				JPanel ZaltanixTrainPanel=new JPanel();  //Make a New Panel to complete the Train Tab

				ZaltanixTrainPanel.setLayout(new BoxLayout(ZaltanixTrainPanel,BoxLayout.Y_AXIS));

				ZaltanixTrainPanel.add(NNInputPanel);		//Add in the fileChoosingPanels
				ZaltanixTrainPanel.add(NNOutputPanel);     //This is complete

				JPanel MethodChoose=new JPanel(new FlowLayout(FlowLayout.LEFT));	//This flow layout stuff sets where labels and objects stop

				MethodChoose.add(new JLabel("Training Method:"));	//label for the training method chooser


			 // Jobs receive the selected index, not the name, so what a job runs depends on the
			 // order of Trainer.GetTrainerNames().
			 final JComboBox trainingMethodChooser=new JComboBox(Trainer.GetTrainerNames());	//Combobox Chooser:
			 MethodChoose.add(trainingMethodChooser);

			 Utilities.FixMaximumSize(MethodChoose);

			 ZaltanixTrainPanel.add(MethodChoose);

			 //Now we add a Rsquared choice ChooserJPanel

			 JPanel trfl=new JPanel(new FlowLayout(FlowLayout.LEFT));
			 final JTextField trField=new JTextField(7);

			 // The document is installed before the text is set, because setDocument swaps in new
			 // content. Setting "1.0" first would be lost. The document gets the field and the
			 // range 0 to 1, matching an R² threshold.
			 trField.setDocument(new DoubleFilterDocument(trField,0,1));
			 trField.setText("1.0");
			 trField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

			 trfl.add(new JLabel("Threshold (R\u00B2):"));
			 trfl.add(trField);
			 Utilities.FixMaximumSize(trfl);

			 ZaltanixTrainPanel.add(trfl);		//This adds the threshold chooser


			 JPanel opt=new JPanel();
			 opt.setLayout(new BoxLayout(opt,BoxLayout.X_AXIS));


				final JCheckBox checkBox=new JCheckBox("Keep Best Generalizations");
			 JPanel checkPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
			 checkPanel.add(checkBox);
			 train=new JButton("Train Network");
			 JPanel trainPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
			 trainPanel.add(train);

			 opt.add(checkPanel);
			 opt.add(trainPanel);

			 train.addActionListener(new ActionListener() //Functionality for Train Panel
			{
				 // Steps run in order: both files must be chosen, the DataSet is built, a results
				 // directory is asked for and created, then one job is enqueued. Any exception,
				 // including a NumberFormatException from an empty threshold field, lands in the
				 // catch below and is shown in a dialog.
				 public void actionPerformed(ActionEvent e){

				File NNOutPF = NNOutputPanel.getFile();	//Get names from Panels
						File NNInPF=NNInputPanel.getFile();

						try{
								 if (NNInPF==null) throw new FileNotFoundException("Need a datax File");  //Make sure we have an input file
								 if (NNOutPF==null) throw new FileNotFoundException("Need a datay File");  //And an output one

								DataSet data=new DataSet(NNInPF,NNOutPF,pPanel);

								File saveDir=null;
								try {
										// A FileNotFoundException from the save query ends the
										// handler with no message and no job.
										saveDir=Utilities.QueryForSaveFile(wind,"Save Results To:","NNResults");
								} catch (FileNotFoundException sddne){
										return;
								}
								// File.delete only removes a plain file or an empty directory. If
								// a non-empty directory of that name remains, mkdir returns false
								// and the IOException below is reported.
								saveDir.delete();	//get rid of it first
								if(!saveDir.mkdir()) throw new IOException("Can't create new directory:"+saveDir);

								NeuralNetJob queued=null;
								// Both job types take the same arguments; the check box only picks
								// the class and the task title prefix.
								if (checkBox.isSelected()){
									queued=new GeneralizedJob(pPanel.GenerateNeuronMaker(),data,
									trainingMethodChooser.getSelectedIndex(),
									Double.parseDouble(trField.getText()),
									saveDir,"Training w/ Generalization: "+saveDir.getName());
								} else {
									queued=new TrainingJob(pPanel.GenerateNeuronMaker(),data,
									trainingMethodChooser.getSelectedIndex(),
									Double.parseDouble(trField.getText()),
									saveDir,"Training Job: "+saveDir.getName());
								}

								GetProjectMonitor().Enqueue(queued);

			 }catch (Exception ge){
					 JOptionPane.showMessageDialog(null,"An error occurred while setting up the Neural Net: "+ge,"NN Run Exception",JOptionPane.ERROR_MESSAGE);
					 ge.printStackTrace();
			 }
			 }
			 });

			 // The glue takes up spare height, so the check box and Train button row sits at the
			 // bottom of the tab.
			 ZaltanixTrainPanel.add(Box.createVerticalGlue());
			 Utilities.FixMaximumSize(opt);
			 ZaltanixTrainPanel.add(opt);					//Adds in the buttons, etc...

			 mainTabs.addTab("Train Network",ZaltanixTrainPanel);		//Adds in the Train Network Panel





			//Now we make the Run Network Section:

		JPanel nnLoad=new JPanel();
			nnLoad.setLayout(new BoxLayout(nnLoad,BoxLayout.Y_AXIS));

			nnLoad.add(NNLoadPanel);
			nnLoad.add(NN2InputPanel);

			final JButton nnTestB=new JButton("Run Network");
			JPanel nnTestP=new JPanel(new FlowLayout(FlowLayout.RIGHT));
			nnTestP.add(nnTestB);

			nnLoad.add(Box.createVerticalGlue());
			Utilities.FixMaximumSize(nnTestP);
			nnLoad.add(nnTestP);


			nnTestB.addActionListener(new ActionListener()
			{
			 // Needs a network file and an input file, then an output file name. Cancelling the
			 // save query returns quietly; any other failure is shown in an error dialog.
			 public void actionPerformed(ActionEvent e){
						File NNInF = NNLoadPanel.getFile();
						File NN2InF=NN2InputPanel.getFile();

			try{
					if (NNInF==null) throw new FileNotFoundException("Need a Neural Net File");
					if (NN2InF==null) throw new FileNotFoundException("Need a datax File");

			File saveFile=null;
						try{
								saveFile=Utilities.QueryForSaveFile(wind,"Save Neural Net Output to:","NNOutput.txt");
						} catch (FileNotFoundException sddne) {
								return;
						}

		// No data is read here; the RunJob gets only the three File objects and a title made from
		// the output file's name.
		RunJob queued=new RunJob(NNInF,NN2InF,saveFile,"Run Task: "+saveFile.getName());
		GetProjectMonitor().Enqueue(queued);

			 }	catch (Exception ge){
					JOptionPane.showMessageDialog(null,"An error occurred while running the Neural Net: "+ge,"NN Run Exception",JOptionPane.ERROR_MESSAGE);
					ge.printStackTrace();
			}
			 }
			 });


			mainTabs.addTab("Run Neural Net",nnLoad);

			//end Run Network Panel


			//Make Importance Tab:


			mainTabs.addTab("Measure Importance of Inputs",new ImportancePanel());


			//Make Optimization panel
			mainTabs.addTab("Optimize Hidden Neurons",new OptimizationPanel());


		// Menus are attached before pPanel exists. The Preferences item dereferences pPanel only
		// when chosen, after init has finished.
		SetMenus(wind);

		pPanel=new PrefPanel(wind,"Preferences");

		// The ProjectMonitor is a window of its own: it is sized to its contents, placed at the
		// upper right and shown beside the main window.
		pm.pack();
		Utilities.UpperRightWindow(pm);
		pm.show();

			JComponent cp=(JComponent)wind.getContentPane();

			// The frame is packed first so the content pane has its preferred size. That size then
			// becomes the minimum, so resizing cannot squeeze the layout below what it needs.
			wind.pack();

			cp.setMinimumSize(cp.getSize());

	// Centering comes after pack because it depends on the frame's final size.
	Utilities.CenterWindow(wind);

	wind.show();

	 }

	/**
	 * Uses an AWT MenuBar on the frame, not a Swing JMenuBar. Each MenuShortcut pairs its key with
	 * the platform's menu shortcut modifier.
	 */
	private void SetMenus(Frame frame){
	 //Set up the menus:
		MenuBar mb=new MenuBar();

		Menu file=new Menu("File");
		Menu edit=new Menu("Edit");

		MenuItem about=new MenuItem("About Zaltanix");
		MenuItem queue=new MenuItem("Show Task Queue",new MenuShortcut(KeyEvent.VK_T));
		MenuItem quit=new MenuItem("Quit",new MenuShortcut(KeyEvent.VK_Q));

		MenuItem undo=new MenuItem("Undo",new MenuShortcut(KeyEvent.VK_Z));
		MenuItem cut=new MenuItem("Cut",new MenuShortcut(KeyEvent.VK_X));
		MenuItem copy=new MenuItem("Copy",new MenuShortcut(KeyEvent.VK_C));
		MenuItem paste=new MenuItem("Paste",new MenuShortcut(KeyEvent.VK_V));

		MenuItem prefs=new MenuItem("Preferences",new MenuShortcut(KeyEvent.VK_SEMICOLON));
		MenuItem dPreAnal=new MenuItem("Pre-Analyze Data", new MenuShortcut(KeyEvent.VK_D));

		// The four edit items stay visible but disabled, and get no listeners.
		undo.setEnabled(false);	//Not quite sure how to implement an undo manager, or how this would be usefull
		cut.setEnabled(false);
		copy.setEnabled(false);
		paste.setEnabled(false);


		file.add(about);
		file.add(dPreAnal);
		file.add(queue);
		file.add(quit);
		edit.add(undo);
		edit.addSeparator();
		edit.add(cut);
		edit.add(copy);
		edit.add(paste);
		edit.addSeparator();
		edit.add(prefs);

		mb.add(file);
		mb.add(edit);

		 // Brings the task queue window back after the user has closed it.
		 queue.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				pm.show();
			}
		 });

		 dPreAnal.addActionListener(new ActionListener(){
			// This field is set when SetMenus builds the listener, so one DataPreAnalyzer window
			// exists from startup and every click shows that same window.
			JFrame f=new DataPreAnalyzer();
			public void actionPerformed(ActionEvent ae){
				f.show();
			}
		 });

		 about.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent ae){
					AboutBox.display();
			 }
		 });
		 quit.addActionListener(new ActionListener(){
			 public void actionPerformed(ActionEvent ae){
					HandleQuit();
			 }
		 });
		 prefs.addActionListener(new ActionListener()
		 {
				public void actionPerformed(ActionEvent ae){
						pPanel.show();
				}
		 });

		frame.setMenuBar(mb);
	}


	/**
	 * Contains generic code for closing the program itself.
	 */
	private void HandleQuit(){
		// Only YES exits; NO, or closing the dialog, leaves the program running.
		if (JOptionPane.showConfirmDialog(wind,"Do you really wish to quit?","Quit?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
			System.exit(0);  //Exit entirely
		}
	}


	/**
	 * Fails both when no file is chosen and when the chosen file cannot be read, so a caller
	 * either gets a readable File or an exception.
	 */
	public File GetInputFile() throws FileNotFoundException{
  	File f=NNInputPanel.getFile();
		if (f==null || !f.canRead()) throw new FileNotFoundException("Can't Read Input File");
		return f;
	}

	public File GetOutputFile() throws FileNotFoundException{
  	File f=NNOutputPanel.getFile();
		if (f==null || !f.canRead()) throw new FileNotFoundException("Can't Read Output File");
		return f;
	}


	/**
	 * Tab for measuring input importance. It has its own file choosers, trainer list,
	 * runs-per-combination slider, input count and In/Out mode, and enqueues one analyzer job per
	 * click.
	 */
	class ImportancePanel extends JPanel{
			private final FileChoosingPanel inp;
			final FileChoosingPanel outp;
			private final JComboBox method;
			private final LabeledSlider slider;

		ImportancePanel(){
			super();
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

			inp=new FileChoosingPanel(wind,"Choose the file containing the inputs","Inputs File: ");
			outp=new FileChoosingPanel(wind,"Choose the file containing the outputs","Outputs File: ");
			 FileChoosingPanel.FixLabelWidths(inp,outp);

			 JPanel lp=new JPanel(new FlowLayout(FlowLayout.LEFT));

			 lp.add(new JLabel("Training Method:"));

			 method=new JComboBox(Trainer.GetTrainerNames());

			 lp.add(method);

			 slider=new LabeledSlider("Runs per Combination",1,99,15,10);

			JPanel nnTestP=new JPanel();
			nnTestP.setLayout(new BoxLayout(nnTestP,BoxLayout.X_AXIS));

			JPanel lpan=new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel rpan=new JPanel(new FlowLayout(FlowLayout.RIGHT));

			lpan.add(new JLabel("Mode: "));

			// The selected index plus one gives the count passed to the analyzer; for example,
			// choosing "3" gives index 2, which becomes 3.
			JComboBox inputCount=new JComboBox(new String[]{"1","2","3","4","5"});
			JComboBox inOut=new JComboBox(new String[]{"In","Out"});

			lpan.add(inputCount);
			lpan.add(inOut);

			final JButton nnTestB=new JButton("Test Inputs");
			rpan.add(nnTestB);

			nnTestP.add(lpan);
			nnTestP.add(rpan);


			this.add(inp);
			this.add(outp);
			Utilities.FixMaximumSize(lp);
			this.add(lp);
			Utilities.FixMaximumSize(slider);	//don't want the slider could grow...
			this.add(slider);
			this.add(Box.createVerticalGlue());
			Utilities.FixMaximumSize(nnTestP);
			this.add(nnTestP);

			nnTestB.addActionListener(new ActionListener()
			{
			 // The empty if branch means that continuing needs both files chosen and readable;
			 // otherwise an IOException is raised and reported in the dialog below.
			 public void actionPerformed(ActionEvent e){

				File NNInPF=inp.getFile();	//Get names from Panels
				File NNOutPF = outp.getFile();

				 try{
								 if (NNInPF!=null && NNOutPF!=null && NNInPF.canRead() && NNOutPF.canRead()) {}
						else throw new IOException("No Inputs or Outputs File Specified, or no permissions to read");

						DataSet data;

						try{
								// If building the DataSet throws FileNotFoundException, the
								// handler returns with no message.
								data=new DataSet(NNInPF,NNOutPF,0,0,pPanel);		//caught exception
		} catch (FileNotFoundException de){
			 return;
						}

						// A FileNotFoundException here is caught by the outer handler below, which
						// also returns silently.
						File ResSaveFile=Utilities.QueryForSaveFile(wind,"Save Results to: ","InputAnalyzerResults");

						// Any existing file or empty directory with the chosen name is removed,
						// and a directory is created in its place to receive the analyzer's
						// results.
						ResSaveFile.delete();

						ResSaveFile.mkdir();

						XInputAnalyzer analyzer=null;

						// Index 1 is "Out", which builds the analyzer titled Exclusive; "In"
						// builds the Inclusive one. Both use a fixed threshold of 1.0 and the
						// slider's value as runs per combination.
						if (inOut.getSelectedIndex()==1)
							 analyzer=new XOutInputAnalyzer(data,pPanel.GenerateNeuronMaker(),ResSaveFile,method.getSelectedIndex(),1.0/*threshold*/,"Exclusive Input Analyzer: "+ResSaveFile.getName(),inputCount.getSelectedIndex()+1,slider.getValue());	//build the Importance Finder
							else
								analyzer=new XInputAnalyzer(data,pPanel.GenerateNeuronMaker(),ResSaveFile,method.getSelectedIndex(),1.0/*threshold*/,"Inclusive Input Analyzer: "+ResSaveFile.getName(),inputCount.getSelectedIndex()+1,slider.getValue());	//build the Importance Finder

						pm.Enqueue(analyzer);

			 } catch (FileNotFoundException fe){ //For Trouble writing to files and the like.
					return;
				} catch (Exception ge){
					JOptionPane.showMessageDialog(null,"An error has occurred: "+ge,"NN Analysis Error",JOptionPane.ERROR_MESSAGE);
			}
			}});
	 }
	}


	/**
	 * Tab for searching the number of hidden neurons. It builds an OptimizationJob from its own
	 * file choosers, trainer list, optimizer choice and the maximum neuron count on the slider.
	 */
	class OptimizationPanel extends JPanel{
			final FileChoosingPanel inp;
			final FileChoosingPanel outp;
			final JComboBox method;
			private final JComboBox optMeth;
			private final LabeledSlider slider;

		OptimizationPanel(){
			super();
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

			inp=new FileChoosingPanel(wind,"Choose the file containing the inputs","Inputs File: ");
			outp=new FileChoosingPanel(wind,"Choose the file containing the outputs","Outputs File: ");
			FileChoosingPanel.FixLabelWidths(inp,outp);

			slider=new LabeledSlider("Max Hidden Neurons",1,99,2,10);

			 JPanel lp=new JPanel(new FlowLayout(FlowLayout.LEFT));

			 lp.add(new JLabel("Training Method:"));

			 method=new JComboBox(Trainer.GetTrainerNames());

			 lp.add(method);

			JPanel optionsPane=new JPanel();
			optionsPane.setLayout(new BoxLayout(optionsPane,BoxLayout.X_AXIS));

			JPanel lpan=new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel rpan=new JPanel(new FlowLayout(FlowLayout.RIGHT));

			lpan.add(new JLabel("Optimization Method: "));

			optMeth=new JComboBox(HiddenUnitOptimizer.GetNames());

			// Starts with the last optimizer name in the list selected.
			optMeth.setSelectedIndex(HiddenUnitOptimizer.GetNames().length-1);

			lpan.add(optMeth);

			final JButton nnTestB=new JButton("Optimize");
			rpan.add(nnTestB);

			optionsPane.add(lpan);
			optionsPane.add(rpan);


			this.add(inp);
			this.add(outp);
			Utilities.FixMaximumSize(lp);
			this.add(lp);
			Utilities.FixMaximumSize(slider);	//don't want the slider could grow...
			this.add(slider);
			this.add(Box.createVerticalGlue());
			Utilities.FixMaximumSize(optionsPane);
			this.add(optionsPane);


			nnTestB.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent e){

				File NNInPF=inp.getFile();	//Get names from Panels
				File NNOutPF = outp.getFile();

				 try{
								 if (NNInPF!=null && NNOutPF!=null && NNInPF.canRead() && NNOutPF.canRead()) {
								 }
						else throw new IOException("No Inputs or Outputs File Specified, or no permissions to read");

						DataSet data;

						try{
								data=new DataSet(NNInPF,NNOutPF,0,0,pPanel);		//caught exception
		} catch (FileNotFoundException de){
			 return;
						}

						File Res_Save=Utilities.QueryForSaveFile(wind,"Save Results to: ","Optimization Results.txt");

						// Here the result is a single file, so only an existing file with that
						// name is removed and no directory is made.
						Res_Save.delete();

						// The optimizer is found by its selected name through ResolveName, while
						// the training method is still passed by index. The slider value is the
						// maximum hidden neuron count.
						OptimizationJob job=new OptimizationJob("Optimization Job: "+Res_Save.getName(),data,pPanel.GenerateNeuronMaker(),HiddenUnitOptimizer.ResolveName((String)optMeth.getSelectedItem()),method.getSelectedIndex(),slider.getValue(),Res_Save);

						pm.Enqueue(job);

			 } catch (FileNotFoundException fe){ //For Trouble writing to files and the like.
					return;
				} catch (Exception ge){
				// Every other failure, including an unreadable file reported as an IOException
				// above, is shown in an error dialog, and no job is enqueued.
				JOptionPane.showMessageDialog(null,"An error has occurred: "+ge,"NN Analysis Error",JOptionPane.ERROR_MESSAGE);
			}
			}});
	 }
	}
}
